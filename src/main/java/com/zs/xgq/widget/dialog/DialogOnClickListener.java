package com.zs.xgq.widget.dialog;

import android.view.View;

/**
 * Reports clicks on a two-button dialog's left and right buttons.
 */
public interface DialogOnClickListener {

    void clickLeftButton(View view);

    void clickRightButton(View view);
}
