/*
 * Writes locked 16-bit samples back into a bitmap: processRegion runs the base writer's converted
 * write, readPixel builds each sample from two bytes, and transformValue hands it to the
 * subclass's scaleSample for the ARGB value.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;

/**
 * Writes locked 16-bit pixels (low byte first) back into the bitmap: the subclass turns each
 * 16-bit value into ARGB.
 */
public abstract class SampleMapper extends BaseRasterWriter {
    protected SampleMapper(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected void processRegion() {
        writeConverted();
    }

    @Override
    protected int readPixel(ByteBuffer2 source) {
        // Each byte is masked before shifting so none sign-extends; the bytes 0x34 then 0x12 give
        // 0x1234.
        int low = source.readByte() & 0xFF;
        int high = source.readByte() & 0xFF;
        return high << 8 | low;
    }

    @Override
    protected int transformValue(int value) {
        return scaleSample(value);
    }

    protected abstract int scaleSample(int sample);
}
