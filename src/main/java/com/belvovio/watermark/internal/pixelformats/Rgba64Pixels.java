/*
 * Reads a 64-bit pixel of little-endian 16-bit B, G, R, A channels into a packed 8-bit ARGB int.
 * Colors are reduced through ImageHeaderParser.toByteComponent and alpha through combine16.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public class Rgba64Pixels extends AbstractRgba64Pixels {
    public Rgba64Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected int readPixel(ByteBuffer2 srcRow) {
        // The first 16-bit channel is blue, low byte first.
        int c0 = (srcRow.readByte() & 0xff);
        int c0_16 = (srcRow.readByte() & 0xff);
        int b0 = ImageHeaderParser.toByteComponent((c0_16 << 8) | c0) & 0xff;

        int c1 = (srcRow.readByte() & 0xff);
        int c1_16 = (srcRow.readByte() & 0xff);
        int g0 = ImageHeaderParser.toByteComponent((c1_16 << 8) | c1) & 0xff;

        int c2 = (srcRow.readByte() & 0xff);
        int c2_16 = (srcRow.readByte() & 0xff);
        int r0 = ImageHeaderParser.toByteComponent((c2_16 << 8) | c2) & 0xff;

        int c3 = (srcRow.readByte() & 0xff);
        int c3_16 = (srcRow.readByte() & 0xff);
        // Alpha alone goes through combine16 rather than toByteComponent.
        int a0 = combine16(c3, c3_16);

        return a0 << 24 | r0 << 16 | g0 << 8 | b0;
    }
}
