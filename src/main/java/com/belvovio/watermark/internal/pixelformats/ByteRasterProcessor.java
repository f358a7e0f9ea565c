/*
 * Adds a direct path for writers: processRegion pairs an IntBuffer view of the image region with a
 * byte buffer over the locked data. It then runs a RowTransform using the row operation a subclass
 * supplies through createTaskFactory. On the converted path values pass through unchanged, because
 * transformValue returns its input.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.IntBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform;

public abstract class ByteRasterProcessor extends BaseRasterWriter {

    protected ByteRasterProcessor(Bitmap bitmap, PixelBuffer buffer, LockedBitmapData data) {
        super(bitmap, buffer, data);
    }

    @Override
    protected void processRegion() {
        IntBuffer sourceBuffer = new IntBuffer(x, y, width, height, getImage());
        ByteBuffer2 destinationBuffer = createPixelBuffer(getPixelBytes());
        RowTransform sourceTransform = new RowTransform(x, y, width, height, sourceBuffer, destinationBuffer);
        sourceTransform.apply(createTaskFactory());
    }

    protected abstract RowTransform.RowOperation createTaskFactory();

    @Override
    protected int transformValue(int value) {
        return value;
    }
}
