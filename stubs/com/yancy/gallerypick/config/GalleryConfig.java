// Stand-in for com.yancy.gallerypick.config.GalleryConfig (GalleryPick library): the picker's settings; its builder keeps changing the same settings.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {

    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    /** The builder this config was built from: what it sets applies to this config. */
    public Builder getBuilder() {
        return builder;
    }

    IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    List<String> getPathList() {
        return builder.pathList;
    }

    /** How many images may be chosen: 1 unless multi-select is on. */
    int getMaxSize() {
        return builder.multiSelect ? builder.maxSize : 1;
    }

    boolean isCrop() {
        return builder.crop;
    }

    float getAspectRatioX() {
        return builder.aspectRatioX;
    }

    float getAspectRatioY() {
        return builder.aspectRatioY;
    }

    int getMaxWidth() {
        return builder.maxWidth;
    }

    int getMaxHeight() {
        return builder.maxHeight;
    }

    public static class Builder {
        private IHandlerCallBack iHandlerCallBack;
        private List<String> pathList = new ArrayList<>();
        private boolean multiSelect;
        private int maxSize = 1;
        private boolean crop;
        private float aspectRatioX;
        private float aspectRatioY;
        private int maxWidth;
        private int maxHeight;

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        /** Paths shown as already chosen when the picker opens. */
        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        /** With {@code crop} on, a single chosen image is cut to the aspect ratio and scaled to the size given. */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
