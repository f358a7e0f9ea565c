package com.belvovio.watermark.internal.components.api.imaging.core.writer;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;

/**
 * Reads the colours of metafile records.
 */
public final class ColorReader {
    private ColorReader() {
    }

    /**
     * Reads a ColorRef (MS-WMF 2.2.2.8: red, green, blue, then a reserved byte) and gives it as an
     * opaque 32-bit ARGB value.
     */
    public static int readColorRef(AppearanceContext reader) {
        int value = reader.readInt32();
        return 0xFF000000
                | ((value & 0x000000FF) << 16)
                | (value & 0x0000FF00)
                | ((value & 0x00FF0000) >> 16);
    }
}
