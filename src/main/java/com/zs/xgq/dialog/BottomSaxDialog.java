/*
 * Reuses BottomShareDialog's layout and click handling and only relabels the buttons after super
 * has set the content view, so listeners still receive the same three tags.
 */
package com.zs.xgq.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zs.xgq.R;

/**
 * The sex chooser: the bottom sheet's three buttons read 男, 女 and 保密.
 */
public class BottomSaxDialog extends BottomShareDialog {

    public BottomSaxDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.btn_one)).setText("男");
        ((TextView) findViewById(R.id.btn_two)).setText("女");
        ((TextView) findViewById(R.id.btn_there)).setText("保密");
    }
}
