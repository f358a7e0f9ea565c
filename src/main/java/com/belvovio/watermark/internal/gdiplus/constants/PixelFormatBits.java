/*
 * Reads single fields out of a packed long format code, such as the codes registered in
 * PixelFormat.
 */
package com.belvovio.watermark.internal.gdiplus.constants;

public class PixelFormatBits {

    public static int getIndexedByte(long format) {

        // The cast applies before the mask, and only bits 8 to 15 survive. For example, 0x00021808
        // gives 0x1800 >> 8 = 0x18.
        return ((int) format & 0xff00) >> 8;
    }

    public static boolean isBit16Set(long format) {

        // Tests only bit 0x10000: 0x00030101 gives true and 0x00021808 gives false.
        return (format & 0xFFFFFFFFL & 0x10000L & 0xFFFFFFFFL) > 0;
    }
}
