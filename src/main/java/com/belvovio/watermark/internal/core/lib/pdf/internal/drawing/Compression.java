package com.belvovio.watermark.internal.core.lib.pdf.internal.drawing;

/**
 * The compression of an image's data; the default is none.
 */
public enum Compression {
    NONE;

    public static Compression getDefault() {
        return NONE;
    }
}
