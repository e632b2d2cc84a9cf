// Stand-in for the InfiniteIndicator library's ImageLoader: loads a page's image into its view.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, ImageView targetView, Object res);
}
