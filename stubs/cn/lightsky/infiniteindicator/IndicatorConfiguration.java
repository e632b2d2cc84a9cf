// Stand-in for the InfiniteIndicator library's IndicatorConfiguration: the banner's image loader, touch and page-change settings.
package cn.lightsky.infiniteindicator;

import android.support.v4.view.ViewPager;

public class IndicatorConfiguration {
    final ImageLoader imageLoader;
    final boolean stopWhileTouch;
    final ViewPager.OnPageChangeListener pageChangeListener;

    private IndicatorConfiguration(Builder builder) {
        imageLoader = builder.imageLoader;
        stopWhileTouch = builder.stopWhileTouch;
        pageChangeListener = builder.pageChangeListener;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private boolean stopWhileTouch;
        private ViewPager.OnPageChangeListener pageChangeListener;

        public Builder imageLoader(ImageLoader loader) {
            imageLoader = loader;
            return this;
        }

        public Builder isStopWhileTouch(boolean stop) {
            stopWhileTouch = stop;
            return this;
        }

        /** This stand-in draws no indicator dots, the callers' choice. */
        public Builder isDrawIndicator(boolean draw) {
            return this;
        }

        public Builder onPageChangeListener(ViewPager.OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public IndicatorConfiguration build() {
            return new IndicatorConfiguration(this);
        }
    }
}
