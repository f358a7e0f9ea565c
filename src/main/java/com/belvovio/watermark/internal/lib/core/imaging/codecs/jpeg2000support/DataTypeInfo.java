package com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support;

/** The byte size of each MCT element type: 16-bit integer, 32-bit integer, 32-bit float, 64-bit float. */
public final class DataTypeInfo {
    public static final int[] byteSizes = {2, 4, 4, 8};

    private DataTypeInfo() {
    }
}
