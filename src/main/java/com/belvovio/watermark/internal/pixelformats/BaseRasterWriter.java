/*
 * Writes a locked pixel buffer back into the bitmap's raster when reset is called. reset first
 * validates the target against the bitmap. When source and target formats match, the subclass
 * copies the region directly through processRegion. Otherwise the region is converted pixel by
 * pixel: readPixel pulls a value from the buffer, transformValue adjusts it, and the color model
 * turns it into raster data elements at each destination pixel.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.exceptions.AccessViolationException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.engine.core.internal.bitmapaccess.ImageOperation;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.ByteBuffer2;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Writes the LockedBitmapData's bytes back into the bitmap when reset is called.
 */
public abstract class BaseRasterWriter extends ImageOperation implements Resettable {
    /**
     * The locked data whose byte array is written back; it is set once by the constructor and read
     * by getPixelBytes.
     */
    protected LockedBitmapData pixelData;

    protected BaseRasterWriter(Bitmap bitmap, PixelBuffer pixelBuffer, LockedBitmapData pixelData) {
        super(bitmap, pixelBuffer);
        this.pixelData = pixelData;
    }

    @Override
    public void reset() {
        validateTarget(pixelData);
        // Given needsProcessing, writeConverted is reached only for indexed pixel formats whose
        // source and target formats differ; any other mismatch returns without writing.
        if (!needsProcessing())
            return;
        if (getSourceFormat() == getTargetFormat()) {
            processRegion();
        } else {
            writeConverted();
        }
    }

    protected abstract void processRegion();

    protected void writeConverted() {
        BufferedImage image = getImage();
        final WritableRaster raster = getRaster();
        final ColorModel colorModel = image.getColorModel();
        final Object elementBuffer = createElementBuffer(raster);
        createRowIterator(getPixelBytes()).iterate(new RowIterator.RasterCallback() {
            @Override
            public void visit(int srcX, int srcY, int destX, int destY, ByteBuffer2 buffer) {
                int pixel = readPixel(buffer);
                pixel = transformValue(pixel);
                raster.setDataElements(destX, destY, colorModel.getDataElements(pixel, elementBuffer));
            }
        });
    }

    protected int readPixel(ByteBuffer2 source) {
        return source.readByte();
    }

    protected abstract int transformValue(int value);

    protected byte[] getPixelBytes() {
        // Assumes the locked data is backed by a byte array; any other backing array fails the
        // cast with ClassCastException.
        return (byte[]) pixelData.getData().getBuffer().getArray();
    }

    private void validateTarget(LockedBitmapData target) {
        // Because && binds tighter than ||, the color type 197634 exemption relaxes only the width
        // check; for indexed formats, a target taller than the bitmap always throws.
        if (isIndexedFormat(getPixelFormat())
                && (target.getWidth() > bitmap.getWidth() && bitmap.getColorType() != 197634
                || target.getHeight() > bitmap.getHeight())) {
            throw new AccessViolationException();
        }

        if (getTargetFormat() == 1052676 && getSourceFormat() != getTargetFormat()) {
            if (isIndexedFormat(getPixelFormat()))
                throw new ArgumentException("Parameter 'format' is not valid");
        }
    }

    private boolean needsProcessing() {
        return isIndexedFormat(getPixelFormat()) || getSourceFormat() == getTargetFormat();
    }
}
