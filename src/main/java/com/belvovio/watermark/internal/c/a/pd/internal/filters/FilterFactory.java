package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * The stream filters by number: 0 FlateDecode, 1 ASCIIHexDecode, 2 FlateDecode (the number the
 * page content, appearance and watermark writers compress with).
 */
public final class FilterFactory {
    private static final StreamFilter FLATE = new StreamFilter("FlateDecode");
    private static final StreamFilter ASCII_HEX = new StreamFilter("ASCIIHexDecode");

    private FilterFactory() {
    }

    public static StreamFilter create(int kind) {
        switch (kind) {
            case 0:
            case 2:
                return FLATE;
            case 1:
                return ASCII_HEX;
            default:
                throw new ArgumentOutOfRangeException("kind");
        }
    }

    /** The same as create. */
    public static StreamFilter createFilter(int kind) {
        return create(kind);
    }
}
