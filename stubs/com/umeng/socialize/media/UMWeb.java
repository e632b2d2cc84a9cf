// Stands in for the share service's web page media.
package com.umeng.socialize.media;

public class UMWeb {
    /**
     * Every value given here, the url included, is dropped, whereas the real UMWeb carries them
     * into the shared page card.
     */
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
