/*
 * Converts 32-bit pixels stored as B, G, R, A bytes into packed ARGB ints, both as a row operation
 * and through per-pixel reading.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.IntBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform.RowOperation;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public class Argb32Pixels extends ByteRasterProcessor {
    public Argb32Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    /**
     * Consumes four bytes per pixel; for example, bytes 0x10, 0x20, 0x30, 0xFF pack to 0xFF302010.
     */
    @Override
    protected RowOperation createTaskFactory() {
        return new RowOperation() {
            @Override
            public void apply(IntBuffer dest, ByteBuffer2 src) {
                int b = (src.readByte() & 0xFF);
                int g = (src.readByte() & 0xFF);
                int r = (src.readByte() & 0xFF);
                int a = (src.readByte() & 0xFF);

                dest.writeInt(a << 24 | r << 16 | g << 8 | b);
            }
        };
    }

    /**
     * Masking each byte with 0xFF keeps it unsigned, so a high byte cannot sign-extend into the
     * neighbouring channels when shifted.
     */
    @Override
    protected int readPixel(ByteBuffer2 srcRow) {
        int b = (srcRow.readByte() & 0xFF);
        int g = (srcRow.readByte() & 0xFF);
        int r = (srcRow.readByte() & 0xFF);
        int a = (srcRow.readByte() & 0xFF);
        // Format32bppRgb carries no alpha
        if (getFormatCode() == 139273)
            a = 255;
        return a << 24 | r << 16 | g << 8 | b;
    }
}
