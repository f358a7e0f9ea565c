package com.belvovio.watermark.internal.c.a.s.internal.pagesizes;

import com.belvovio.watermark.internal.imageformat.ImageInfo;

/**
 * An image a document keeps: the URI markup refers to it by, and its size and resolution.
 */
public class LoadedImage {
    private final String imageSource;
    private final ImageInfo imageInfo;

    public LoadedImage(String imageSource, ImageInfo imageInfo) {
        this.imageSource = imageSource;
        this.imageInfo = imageInfo;
    }

    public String getImageSource() {
        return imageSource;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
