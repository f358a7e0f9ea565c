package com.belvovio.watermark.internal.util;

/**
 * The JPXDecode filter of a PDF image (ISO 32000-1, 7.4.9): the compression it was chosen for
 * (7 or 8) and the image it encodes.
 */
public class JpxFilter extends PdfImageFilter {
    private final int compression;
    private final ImageResolution imageInfo;

    public JpxFilter(int compression, ImageResolution imageInfo) {
        this.compression = compression;
        this.imageInfo = imageInfo;
    }

    public int getCompression() {
        return compression;
    }

    public ImageResolution getImageInfo() {
        return imageInfo;
    }
}
