/*
 * Copies the first byte of every three-byte group in data into consecutive bytes of outputData,
 * giving one gray byte per source triple.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;

public class GrayConverter extends PixelConverter {
    public GrayConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        int i = 0;
        int index = 0;
        // The loop reads all of data from index 0 and writes from outputData index 0, and offset,
        // the line arguments, LineSize and outputOffset play no part. For example, 9 input bytes
        // give 3 output bytes, taken from indices 0, 3 and 6.
        while (index < data.length) {
            outputData[i] = data[index];
            i++;
            index += 3;
        }
    }
}
