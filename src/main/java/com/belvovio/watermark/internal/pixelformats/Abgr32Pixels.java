/*
 * Copies a region of 4-byte pixels from the locked source bytes into the image's byte-backed
 * raster, reordering each pixel's bytes so the source's fourth byte comes first. It inherits
 * construction and pixel reading from Argb32Pixels but replaces region processing with a direct
 * array copy.
 */
package com.belvovio.watermark.internal.pixelformats;

import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.shaded.imaging.core.internal.scanlines.RowTransform.RowOperation;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imageio.LockedBitmapData;

import java.awt.image.DataBufferByte;

public class Abgr32Pixels extends Argb32Pixels {
    public Abgr32Pixels(Bitmap bitmap, PixelBuffer source, LockedBitmapData lock) {
        super(bitmap, source, lock);
    }

    @Override
    protected void processRegion() {
        byte[] srcData = getPixelBytes();
        byte[] dstData = ((DataBufferByte) getDataBuffer()).getData();

        // A region covering the whole image is treated as one contiguous run of width × height
        // pixels.
        if (regionX == 0 && regionY == 0 && regionWidth == getImage().getWidth() && regionHeight == getImage().getHeight()) {
            // Simplest case: convert the whole array at once
            shuffleRow(srcData, dstData, 0, 0, regionWidth * regionHeight);
        } else {
            int dstPadding = getImage().getWidth() * 4;
            int rowLen = regionWidth * 4;
            // Start offset is 4 bytes per pixel; for example, width 100 and a region at (10, 2)
            // start at 40 + 2 × 400 = 840.
            int dstIndex = regionX * 4 + regionY * dstPadding;
            int srcIndex = 0;
            for (int i = 0; i < regionHeight; i++) {
                shuffleRow(srcData, dstData, srcIndex, dstIndex, regionWidth);
                // Source rows are packed at regionWidth pixels plus sourcePadding trailing bytes,
                // while destination rows span the full image width.
                srcIndex += rowLen + sourcePadding;
                dstIndex += dstPadding;
            }
        }
    }

    /**
     * Rotates each 4-byte group right by one position, so source [s0, s1, s2, s3] lands as [s3,
     * s0, s1, s2].
     */
    private void shuffleRow(byte[] srcData, byte[] dstData, int srcIndex, int dstIndex, int pixelCount) {
        for (int i = 0; i < pixelCount; i ++) {
            dstData[dstIndex + 0] = srcData[srcIndex + 3]; // A
            dstData[dstIndex + 1] = srcData[srcIndex + 0];
            dstData[dstIndex + 2] = srcData[srcIndex + 1];
            dstData[dstIndex + 3] = srcData[srcIndex + 2];
            srcIndex += 4;
            dstIndex += 4;
        }
    }

    /**
     * processRegion here writes bytes directly and never asks for a row operation, so the
     * inherited one is replaced by a throwing stub.
     */
    @Override
    protected RowOperation createTaskFactory() { // should not be called
        throw new InvalidOperationException("This method must not be called!");
    }
}
