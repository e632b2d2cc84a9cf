// Stand-in for the Android-PickerView library's base picker: shows the custom layout over the bottom of the activity.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

public class BasePickerView {
    private final ViewGroup decor;
    private final FrameLayout root;
    private final View content;
    private final int textColorCenter;
    private final int textSize;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean cancelable, int textColorCenter, int textSize) {
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
        decor = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        root = new FrameLayout(context);
        root.setBackgroundColor(0x66000000);
        root.setClickable(true);
        if (cancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (customListener != null) {
            customListener.customLayout(content);
        }
    }

    WheelView wheel(int id) {
        WheelView wheelView = (WheelView) content.findViewById(id);
        wheelView.setStyle(textColorCenter, textSize);
        return wheelView;
    }

    public void show() {
        // The picker appears at once, without the library's slide-in animation from the bottom.
        if (root.getParent() == null) {
            decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        decor.removeView(root);
    }
}
