/*
 * Shared base for 64-bit pixels stored as four little-endian 16-bit channels in B, G, R, A order.
 * It supplies a row operation that widens each channel to a full 16-bit int, and a helper that
 * reduces a 16-bit alpha to one byte for subclasses' readPixel.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.IntBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform.RowOperation;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

public abstract class AbstractRgba64Pixels extends ByteRasterProcessor {
    protected AbstractRgba64Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    /**
     * Each call consumes eight bytes, low byte first per channel, and emits four ints reordered to
     * R, G, B, A; bytes 0x34, 0x12 for blue give 0x1234.
     */
    @Override
    protected RowOperation createTaskFactory() {
        return new RowOperation() {
            @Override
            public void apply(IntBuffer dest, ByteBuffer2 src) {
                int b = (src.readByte() & 0xff);   // B0
                int b_16 = (src.readByte() & 0xff);// B1
                int g = (src.readByte() & 0xff);   // G0
                int g_16 = (src.readByte() & 0xff);// G1
                int r = (src.readByte() & 0xff);   // R0
                int r_16 = (src.readByte() & 0xff);// R1
                int a = (src.readByte() & 0xff);   // A0
                int a_16 = (src.readByte() & 0xff);// A1

                int b16 = b_16 << 8 | b;
                int g16 = g_16 << 8 | g;
                int r16 = r_16 << 8 | r;
                int a16 = a_16 << 8 | a;

                dest.writeInt(r16);
                dest.writeInt(g16);
                dest.writeInt(b16);
                dest.writeInt(a16);
            }
        };
    }

    /**
     * Weights the high byte by 255 and shifts right by 5; for example, high 1, low 0 gives 255 >>
     * 5 = 7. From high 32, low 40 (8200 >> 5 = 256) upward, the shifted value no longer fits a
     * byte.
     */
    protected int combine16(int low, int high) {
        int value = high * 0xFF + low;
        // round to 8 bits. When the shifted value overflows a byte, defer to toByteComponent,
        // otherwise, shift into place
        if ((value >> 5) > 0xFF) return ImageHeaderParser.toByteComponent(value) & 0xFF;
        return (value >> 5) & 0xFF;
    }
}
