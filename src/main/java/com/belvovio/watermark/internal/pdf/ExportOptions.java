package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.pdf.internal.imaging.ImageFormats;

/**
 * How an image of a document is exported: the format it is written in.
 */
public final class ExportOptions {
    private final ImageFormat format;

    public ExportOptions(ImageFormat format) {
        this.format = format == null ? ImageFormats.getDefaultFormat() : format;
    }

    /** Options of the default format. */
    public static ExportOptions getDefault() {
        return new ExportOptions(ImageFormats.getDefaultFormat());
    }

    public ImageFormat getFormat() {
        return format;
    }
}
