/*
 * Glide helper that loads a URL into an ImageView with placeholder and error images, optionally
 * through a circular crop. Any type other than 2 loads the image untransformed.
 */
package com.zs.xgq.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImgManager {

    /**
     * Loads url into iv with the given placeholder and error images; type 2 crops it to a circle.
     */
    public static void glideLoader(Context context, String url, int placeholder, int error, ImageView iv, int type) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholder).error(error);
        if (type == 2) {
            request = request.transform(new CircleTransform(context));
        }
        request.into(iv);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to a centred square of the shorter side: a 300x200 bitmap gives size 200 and a
            // square starting at x 50, y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Bitmap square = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - size) / 2, (toTransform.getHeight() - size) / 2, size, size);
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // A circle of radius size/2 at the centre is filled from the square through the
            // shader. Pixels outside it stay transparent in the ARGB_8888 result.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide's cache key for this transformation, shared by all CircleTransform results.
            return "circle";
        }
    }
}
