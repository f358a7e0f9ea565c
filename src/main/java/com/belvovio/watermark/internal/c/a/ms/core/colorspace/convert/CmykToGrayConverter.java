/*
 * Turns rows of four-byte CMYK samples into one gray byte each, by rebuilding red, green and blue
 * from the inverted ink bytes and weighting them.
 */
package com.belvovio.watermark.internal.c.a.ms.core.colorspace.convert;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.common.dotnet.ms.core.graphics.imaging.raster.memory.ColorModelManagedData;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;

public class CmykToGrayConverter extends PixelConverter {
    public CmykToGrayConverter(int bounds_x, int bounds_y, int bounds_width, PixelFormat source, ColorModelManagedData dstColorModelFactory, PixelFormat destination, int options) {
        super(bounds_x, bounds_y, bounds_width, source, dstColorModelFactory.getColorModel(), destination, options);
    }

    @Override
    protected void convert(byte[] data, int offset, int bitStart, int samplesCount, int linesCount, byte[] outputData, int outputOffset, int destinationBytesPerLine) {
        for (int i = 0; i < linesCount; i++) {
            // Source lines are LineSize bytes apart and output lines destinationBytesPerLine
            // apart. Four bytes go in and one comes out per sample, and bitStart is unused.
            int lineStart = offset + (LineSize * i);
            int index = (i * destinationBytesPerLine) + outputOffset;
            int inOffset = lineStart;
            for (int j = 0; j < samplesCount; j++) {
                // Inversion makes a byte of 255 mean no ink, so each colour below equals its ink
                // byte times the black byte over 255. For example, M=128 and K=255 give green 128.
                double cyan = 1.0d - (((double) (data[inOffset++] & 0xff)) / 255.0d);
                double magenta = 1.0d - (((double) (data[inOffset++] & 0xff)) / 255.0d);
                double yellow = 1.0d - (((double) (data[inOffset++] & 0xff)) / 255.0d);
                double black = 1.0d - (((double) (data[inOffset++] & 0xff)) / 255.0d);
                // max holds red. With C=0 and M=Y=K=255, red is 0 while green and blue are 255, so
                // the stored gray is (int)(0.7152*255 + 0.0722*255) = (int)200.79 = 200.
                double max = MathHelper.max(0.0d, MathHelper.min(255.0d, (255.0d * (1.0d - cyan)) * (1.0d - black)));
                double green = MathHelper.max(0.0d, MathHelper.min(255.0d, (255.0d * (1.0d - magenta)) * (1.0d - black)));
                double blue = MathHelper.max(0.0d, MathHelper.min(255.0d, (255.0d * (1.0d - yellow)) * (1.0d - black)));
                // Rec. 709 luma weights.
                outputData[index++] = (byte) ((int) (((0.2126d * max) + (0.7152d * green)) + (0.0722d * blue)));
            }
        }
    }
}
