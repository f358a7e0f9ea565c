/*
 * Base for TIFF readers that decode pixel data from strips or tiles. The constructor rejects
 * images whose strip/tile offset or byte-count arrays are missing or differ in length, so
 * subclasses can index the two arrays in parallel. Subclasses implement readImageData, and
 * checkMemoryLimit lets them refuse an allocation measured against the settings' default memory
 * limit.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff;

import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.shaded.vendor.imaging.errors.MemoryLimitException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.helpers.TiffHelper;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

public abstract class TiffReaderBase extends TiffReader {
    protected TiffReaderBase(ImageInfo imageInfo, int width, int height) {
        super(imageInfo, width, height);

        // Both arrays are read after super(...) returns, so TiffReader's constructor must already
        // have set them.
        if (stripOffsets == null || stripByteCounts == null) {
            throw new ImageFormatException(
                "Cannot read image data. The strip/tile offset counts or strip/tile byte counts were undefined.");
        }

        if (stripOffsets.length != stripByteCounts.length) {
            throw new ImageFormatException(
                "Cannot read image data. The strip/tile offset counts and strip/tile byte counts array lengths are not equal.");
        }
    }

    public abstract void readImageData(TiffDataReader reader, Rectangle2 rect, PixelSink imagingFunction);

    public void checkMemoryLimit(long arrayLongLength) {
        // calculateExcess compares the requested length with the default allocation limit; only a
        // result above 1 throws, and that result is passed to the MemoryLimitException.
        long result = TiffHelper.calculateExcess(arrayLongLength, getSettings().getDefaultMemoryAllocationLimit());

        if (result > 1)
        {
            throw new MemoryLimitException(
                ErrorCodes.format(
                    "The required amount of memory {0} exceeds memory allocation limit {1} for TIFF reader",
                    new Object(){
                        // The anonymous object only builds the two format arguments, the requested
                        // length and the limit, each boxed through TypeHelper.toObject.
                        Object[] invoke()

                        {
                            Object[] argsArray = new Object[2];
                            argsArray[0] = TypeHelper.toObject(arrayLongLength);
                            argsArray[1] = TypeHelper.toObject(getSettings().getDefaultMemoryAllocationLimit());
                            return argsArray;
                        }
                    }.invoke()), result);
        }

    }
}
