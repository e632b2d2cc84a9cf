// Stands in for the share service's image media.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * The resource is ignored here, while the real UMImage loads it as the share image.
     */
    public UMImage(Context context, int resId) {
    }
}
