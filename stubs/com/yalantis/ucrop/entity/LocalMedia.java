// Stands in for the image picker's picked-file entity.
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The gallery stand-in does not compress: the picked file itself. */
    public String getCompressPath() {
        return path;
    }
}
