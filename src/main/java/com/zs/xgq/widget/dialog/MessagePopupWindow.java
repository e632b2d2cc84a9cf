/*
 * Shows a message in a full-width popup anchored below a view, and dims the host activity's window
 * while it is open. The constructor inflates the layout and builds the popup once, and show() can
 * then be called again with new text. The dismiss listener restores full opacity however the popup
 * closes, so dimming and undimming stay paired.
 */
package com.zs.xgq.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zs.xgq.R;

public class MessagePopupWindow {

    private PopupWindow pop;
    private Context mContent;
    private TextView zheng_msg_txt;

    /**
     * The context must be an Activity, because backgroundAlpha casts it to reach the window.
     */
    public MessagePopupWindow(Context context) {
        super();
        mContent = context;
        LayoutInflater inflater = (LayoutInflater) mContent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.zheng_content_message, null);
        zheng_msg_txt = (TextView) contentView.findViewById(R.id.zheng_msg_txt);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // or the back key dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void show(View parent,String messsge) {
        pop.showAsDropDown(parent, 0, 0);
        // Alpha 0.5 dims the whole activity window behind the popup until onDismiss sets it back
        // to 1.
        backgroundAlpha(0.5f);
        zheng_msg_txt.setText(messsge);
        // Lets messages longer than the text view's height be scrolled inside it.
        zheng_msg_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContent).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContent).getWindow().setAttributes(lp);
    }
}
