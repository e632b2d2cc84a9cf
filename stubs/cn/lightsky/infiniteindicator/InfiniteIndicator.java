// Stand-in for the InfiniteIndicator library's InfiniteIndicator: an auto-advancing ViewPager of images.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<Page> pages = new ArrayList<>();
    private IndicatorConfiguration config;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // After the last page this returns to page 0, so the banner scrolls back over
                // every page instead of looping onward as the library does.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (config != null && config.imageLoader != null) {
                    config.imageLoader.load(container.getContext(), imageView, pages.get(position).res);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void init(IndicatorConfiguration configuration) {
        if (config != null && config.pageChangeListener != null) {
            pager.removeOnPageChangeListener(config.pageChangeListener);
        }
        config = configuration;
        if (config.pageChangeListener != null) {
            pager.addOnPageChangeListener(config.pageChangeListener);
        }
    }

    public void notifyDataChange(List<Page> list) {
        pages.clear();
        pages.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position);
    }

    public void start() {
        started = true;
        removeCallbacks(advance);
        postDelayed(advance, INTERVAL);
    }

    public void stop() {
        started = false;
        removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started && config != null && config.stopWhileTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(advance);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
