package com.belvovio.watermark.internal.bundled.media.raster.internal.imaging;

/**
 * Byte lookup tables: invertedBytes gives each byte with its bit order reversed, the bytes of a
 * TIFF image of FillOrder 2 (TIFF 6.0, tag 266), lowest-order bit first.
 */
public final class ByteTables {
    public static final byte[] invertedBytes = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            invertedBytes[i] = (byte) (Integer.reverse(i) >>> 24);
        }
    }

    private ByteTables() {
    }
}
