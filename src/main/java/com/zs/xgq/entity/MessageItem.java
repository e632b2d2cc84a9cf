/*
 * Empty class; Message uses it as its list element type.
 */
package com.zs.xgq.entity;

public class MessageItem {
}
