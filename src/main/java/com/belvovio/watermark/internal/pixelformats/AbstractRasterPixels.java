/*
 * Writes a rectangular region from the image's int pixels out to a byte array by pairing an int
 * buffer with a byte reader and running a row transform over the region.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.IntBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

public abstract class AbstractRasterPixels extends AbstractPixelReader {
    protected AbstractRasterPixels(Bitmap bitmap, PixelBuffer source){
        super(bitmap, source);
    }

    /**
     * The IntBuffer and RowTransform share the same region bounds; openReader decides how the
     * bytes are laid out, and createPixelWriter supplies the per-step conversion.
     */
    @Override
    protected void fillPixels(byte[] bytes) {
        IntBuffer dst = new IntBuffer(regionX, regionY, regionWidth, regionHeight, getImage());
        ByteBuffer2 src = openReader(bytes);
        RowTransform transform = new RowTransform(regionX, regionY, regionWidth, regionHeight, dst, src);
        transform.apply(createPixelWriter());
    }

    /**
     * Each subclass returns the operation that moves one step of data between the int buffer and
     * the byte buffer.
     */
    protected abstract RowTransform.RowOperation createPixelWriter();
}
