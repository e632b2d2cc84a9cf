/*
 * Adds no behaviour to ImageView. It has only the two-argument constructor, so it can be created
 * from layout XML but not in code.
 */
package com.zs.xgq.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of avatars; GlideImgManager crops the picture to a circle.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
