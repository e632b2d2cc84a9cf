/*
 * Wraps a reusable confirmation dialog. The first showConfirm call builds it with fixed size, text
 * sizes and colours, and later calls only show it again. The left button reports false and the
 * right button reports true through the callback. Either button then dismisses the dialog.
 */
package com.zs.xgq.widget.dialog;

import android.content.Context;
import android.view.View;

import com.zs.xgq.R;

public class NormalDialog {


    private Context mContext;
    private NormalAlertDialog alertDialog;

    public NormalDialog(Context context) {
        mContext = context;
    }

    public void showConfirm(String title, String leftText, String rightText, DialogCallback<Boolean> callback) {
        // The dialog is built only once. Title, button texts and callback from later calls are
        // ignored, and the first call's values stay in effect.
        if (alertDialog == null) {
            alertDialog = new NormalAlertDialog.Builder(mContext)
                    .setTitleVisible(false)
                    .setHeight(0.15f)
                    .setWidth(0.65f)
                    .setContentText(title)
                    .setContentTextSize(16)
                    .setContentTextColor(R.color.black_80)
                    .setLeftButtonText(leftText)
                    .setRightButtonText(rightText)
                    .setButtonTextSize(18)
                    .setRightButtonTextColor(R.color.black_80)
                    .setLeftButtonTextColor(R.color.black_40)
                    .setCanceledOnTouchOutside(false)
                    .setOnclickListener(new DialogOnClickListener() {

                        @Override
                        public void clickLeftButton(View view) {
                            // A null callback is allowed. The click then just dismisses the
                            // dialog.
                            if (callback != null)
                                callback.selectResult(false);
                            // By the time a button can be clicked, the field already holds the
                            // built dialog.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(View view) {
                            if (callback != null)
                                callback.selectResult(true);
                            alertDialog.dismiss();
                        }
                    })
                    .build();
        }
        alertDialog.show();
    }

}
