/*
 * Reads a 64-bit pixel of little-endian 16-bit B, G, R, A channels into a packed 8-bit ARGB int.
 * Each color channel goes first through ImageHeaderParser.mapArgb64; when that throws
 * IllegalStateException, the channel is reduced to a byte and divided by the byte-sized alpha.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public class Rgba64AlphaPixels extends AbstractRgba64Pixels {
    public Rgba64AlphaPixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected int readPixel(ByteBuffer2 srcRow) {
        int b = (srcRow.readByte() & 0xff);   // B0
        int b_16 = (srcRow.readByte() & 0xff);// B1
        int g = (srcRow.readByte() & 0xff);   // G0
        int g_16 = (srcRow.readByte() & 0xff);// G1
        int r = (srcRow.readByte() & 0xff);   // R0
        int r_16 = (srcRow.readByte() & 0xff);// R1
        int a = (srcRow.readByte() & 0xff);   // A0
        int a_16 = (srcRow.readByte() & 0xff);// A1
        // The fallback alpha from combine16 is used whenever a channel's mapping throws.
        int a0 = combine16(a, a_16);
        int a1;
        int r1;
        int g1;
        int b1;
        try {
            // The 16-bit alpha occupies the high half of the argument and the 16-bit red the low
            // half. Only this call sets a1 from the mapped result, reading it from bits 8–15.
            int argb = ImageHeaderParser.mapArgb64(a_16 << 24 | a << 16 | r_16 << 8 | r);
            a1 = (argb >> 8) & 0xff;
            r1 = argb & 0xff;
        }
        catch (IllegalStateException ie) {
            // unpremultiply
            int r0_16 = ImageHeaderParser.toByteComponent(r_16 << 8 | r) & 0xff;
            a1 = a0;
            // For example, a red byte of 100 with alpha 200 gives 100 × 255 / 200 = 127; zero
            // alpha leaves the byte as is.
            r1 = a1 != 0 ? (r0_16 * 0xFF) / a1 : r0_16;
        }
        try {
            int argb = ImageHeaderParser.mapArgb64(a_16 << 24 | a << 16 | g_16 << 8 | g);
            g1 = argb & 0xff;
        }
        catch (IllegalStateException ie) {
            // unpremultiply
            int g0_16 = ImageHeaderParser.toByteComponent(g_16 << 8 | g) & 0xff;
            // A failure here replaces any alpha taken from the red mapping with a0.
            a1 = a0;
            g1 = a1 != 0 ? (g0_16 * 0xFF) / a1 : g0_16;
        }
        try {
            int argb = ImageHeaderParser.mapArgb64(a_16 << 24 | a << 16 | b_16 << 8 | b);
            b1 = argb & 0xff;
        }
        catch (IllegalStateException ie) {
            // unpremultiply
            int b0_16 = ImageHeaderParser.toByteComponent(b_16 << 8 | b) & 0xff;
            // As with green, this fallback also resets a1 to a0.
            a1 = a0;
            b1 = a1 != 0 ? (b0_16 * 0xFF) / a1 : b0_16;
        }
        return a1 << 24 | r1 << 16 | g1 << 8 | b1;
    }
}
