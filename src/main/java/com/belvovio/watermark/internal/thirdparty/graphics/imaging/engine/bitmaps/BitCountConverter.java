package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.bitmaps;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * The BitCount enumeration (MS-WMF 2.1.1.3): 0 (the format of the data says it), 1, 4, 8, 16,
 * 24 or 32 bits per pixel.
 */
public final class BitCountConverter {
    private BitCountConverter() {
    }

    public static int fromValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 4:
            case 8:
            case 16:
            case 24:
            case 32:
                return value;
            default:
                throw new ArgumentException("Unknown bit count: " + value);
        }
    }
}
