package com.belvovio.watermark.internal.pdf.internal.imaging;

import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * The formats an image of a document is exported in: PNG by default, keeping its transparency;
 * PNG too where a format has to be taken that any image can be written in.
 */
public final class ImageFormats {
    private ImageFormats() {
    }

    public static ImageFormat getDefaultFormat() {
        return ImageFormat.getDefaultFormat();
    }

    public static ImageFormat getFallbackFormat() {
        return ImageFormat.getPng();
    }
}
