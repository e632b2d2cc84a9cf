// Stand-in for the NineGridView library's NineGridView: shows up to nine thumbnails in a three-column grid.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    private final int gap;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Unlike the library, which draws each image through the loader the app hands to
     * NineGridView.setImageLoader, this stub loads each thumbnail with Glide itself.
     */
    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        for (int i = 0; i < images.size() && i < 9; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), index);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(images.get(i).getThumbnailUrl()).into(imageView);
        }
        requestLayout();
    }

    /**
     * The library lays four images out two by two and gives a single image its own larger size;
     * this stub always uses three equal square columns, whatever the image count.
     */
    private int cellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, cellSize(width));
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(0, cellSize(r - l));
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
