/*
 * The Builder collects text, text sizes, colour resource ids and size fractions, and build passes
 * it to the private constructor, which inflates dialog_normal_alert into a title-less Dialog and
 * applies them all at once. The click listeners keep the builder and read builder.listener at
 * click time, so setting a new listener after build still changes what the buttons call. Neither
 * button dismisses the dialog; dismissal is left to the listener or to cancelling.
 */
package com.zs.xgq.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zs.xgq.R;

/**
 * A message dialog with a left and a right button, sized as fractions of the screen.
 */
public class NormalAlertDialog {

    private Dialog dialog;

    private NormalAlertDialog(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // Must come before setContentView; the platform rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal_alert);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Fractions times screen pixels: a width of 0.8 on a 1080-pixel-wide screen gives 864
        // pixels. Unset fractions stay 0, which gives a zero-size window.
        dialog.getWindow().setLayout((int) (dm.widthPixels * builder.width), (int) (dm.heightPixels * builder.height));

        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        content.setText(builder.contentText);
        // setTextSize with one argument is in scaled pixels; an unset size stays 0.
        content.setTextSize(builder.contentTextSize);
        // The colour is a resource id resolved here, not an ARGB value; it must name a real colour
        // resource, since resolving the unset default 0 throws Resources.NotFoundException.
        content.setTextColor(context.getResources().getColor(builder.contentTextColor));
        final TextView left = (TextView) dialog.findViewById(R.id.dialog_left_btn);
        left.setText(builder.leftButtonText);
        left.setTextSize(builder.buttonTextSize);
        left.setTextColor(context.getResources().getColor(builder.leftButtonTextColor));
        TextView right = (TextView) dialog.findViewById(R.id.dialog_right_btn);
        right.setText(builder.rightButtonText);
        right.setTextSize(builder.buttonTextSize);
        right.setTextColor(context.getResources().getColor(builder.rightButtonTextColor));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // v is the tapped left TextView; the listener decides whether to dismiss.
                    builder.listener.clickLeftButton(v);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // v is the tapped right TextView.
                    builder.listener.clickRightButton(v);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        /**
         * Fraction of screen height, 0 until set.
         */
        private float height;
        private float width;
        private String contentText;
        private int contentTextSize;
        /**
         * A colour resource id, resolved in the dialog's constructor.
         */
        private int contentTextColor;
        private String leftButtonText;
        private String rightButtonText;
        private int buttonTextSize;
        private int leftButtonTextColor;
        private int rightButtonTextColor;
        /**
         * True by default, so a tap outside cancels the dialog unless turned off.
         */
        private boolean canceledOnTouchOutside = true;
        private DialogOnClickListener listener;

        /**
         * The context should be an Activity; a Dialog created from a non-Activity context fails
         * when shown because it has no window token.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog shows only its message, so there is no title to show.
         */
        public Builder setTitleVisible(boolean titleVisible) {
            return this;
        }

        /**
         * Fraction of the screen height.
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        /**
         * Fraction of the screen width.
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        /**
         * One size in scaled pixels, shared by both buttons.
         */
        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setLeftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public Builder setRightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Left null, taps on either button do nothing.
         */
        public Builder setOnclickListener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new Dialog, but every dialog built this way shares this builder and
         * its current listener.
         */
        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
