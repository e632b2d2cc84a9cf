/*
 * Adds only a constructor forwarding to ExpandListView, which supplies all measuring behaviour;
 * only the XML-inflation constructor is offered.
 */
package com.zs.xgq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lzy.widget.ExpandListView;

/**
 * A ListView that measures all its rows, so it shows at full height inside a ScrollView.
 */
public class ExtraListView extends ExpandListView {

    public ExtraListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
