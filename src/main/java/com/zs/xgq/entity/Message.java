/*
 * Holds a list of MessageItem, exposed only through a getter.
 */
package com.zs.xgq.entity;

import java.util.ArrayList;

public class Message {
    private ArrayList<MessageItem> evaluataions;

    public ArrayList<MessageItem> getEvaluataions() {
        return evaluataions;
    }
}
