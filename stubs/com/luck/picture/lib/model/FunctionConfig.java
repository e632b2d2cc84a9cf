// Stands in for the image picker's options.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {
    int maxSelectNum = 1;
    List<LocalMedia> selectMedia = new ArrayList<>();

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    /** Images picked before, shown checked. */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    // The gallery stand-in offers image files only, with no camera, crop or compression, and
    // previews through PictureConfig.externalPicturePreview: these options change nothing.
    public void setType(int type) {
    }

    public void setCompress(boolean compress) {
    }

    public void setSelectMode(int selectMode) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setEnablePreview(boolean enablePreview) {
    }

    public void setEnableCrop(boolean enableCrop) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }
}
