/*
 * Dialog pinned to the bottom of the screen at full width, with three buttons sharing one click
 * handler. The handler passes the tapped view's tag, set in the layout, to the DialogOnclinck
 * registered through setDialogOnclic. It then always dismisses the dialog, whether or not a
 * listener is set.
 */
package com.zs.xgq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zs.xgq.R;
import com.zs.xgq.callback.DialogOnclinck;

/**
 * A bottom sheet of three buttons; each reports its tag ("btn_one", "btn_two", "btn_there")
 * to the DialogOnclinck and closes the dialog.
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {

    private DialogOnclinck dialogOnclinck;

    public BottomShareDialog(Context context) {
        super(context);
        // This must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.btn_one).setOnClickListener(this);
        findViewById(R.id.btn_two).setOnClickListener(this);
        findViewById(R.id.btn_there).setOnClickListener(this);
    }

    public void setDialogOnclic(DialogOnclinck dialogOnclinck) {
        this.dialogOnclinck = dialogOnclinck;
    }

    @Override
    public void onClick(View v) {
        if (dialogOnclinck != null) {
            dialogOnclinck.dialogOnclicCall((String) v.getTag());
        }
        dismiss();
    }
}
