/*
 * Expands data into gray and alpha pairs: for each three-byte group it copies the group's first
 * byte and follows it with an opaque 0xFF alpha byte.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;

public class SourceToGrayAlphaConverter extends PixelConverter {
    public SourceToGrayAlphaConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int outIndex = 0;
        int i = 0;
        // Runs over all of data from index 0 and writes from outputData index 0, ignoring offset,
        // the line arguments and outputOffset. Two bytes are written per started triple, so 6
        // input bytes give 4 output bytes.
        while (i < data.length) {
            outputData[outIndex++] = data[i];
            int alphaIndex = outIndex;
            int nextIndex = alphaIndex + 1;
            outputData[alphaIndex] = (byte) -1;
            i += 3;
            outIndex = nextIndex;
        }
    }
}
