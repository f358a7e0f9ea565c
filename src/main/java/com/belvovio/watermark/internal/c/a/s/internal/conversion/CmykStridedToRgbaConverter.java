package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Converts striped CMYK data to RGBA data.
 */
public class CmykStridedToRgbaConverter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link CmykStridedToRgbaConverter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize Size of the destination line (stride).
     */
    public CmykStridedToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
    }

    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        for (int y = 0; y < height; y++)
        {
            int srcOffset = dataOffset + this.sourceLineSize * y;
            int offset = y * destBytesPerRow + dstDataOffset;

            for (int x = 0; x < width; x++)
            {
                // The pixel stride comes from the source channel count and only the first four
                // bytes are read. With five channels, for example, the fifth byte of each pixel is
                // skipped, and a count below four would make pixels overlap.
                int srcOffX = srcOffset + x * this.sourceFormat.getChannelCount();
                // The inversions cancel, so each output equals channel*K/255 in raw bytes. For
                // example, 255 and 255 give 255, and 0 with any K gives 0.
                double C = 1.0 - (double)(data[srcOffX++] & 0xff) / 255.0;
                double M = 1.0 - (double)(data[srcOffX++] & 0xff) / 255.0;
                double Y = 1.0 - (double)(data[srcOffX++] & 0xff) / 255.0;
                double K = 1.0 - (double)(data[srcOffX++] & 0xff) / 255.0;

                // Channels are written in source order here: the first, then the second, then the
                // third.
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - C) * (1.0 - K)));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - M) * (1.0 - K)));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - Y) * (1.0 - K)));
                // Alpha is always opaque; the K byte never reaches it.
                dstData[offset++] = (byte)255;
            }
        }
    }
}
