package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Converts CMYK pixel data to four-byte color data with opaque alpha.
 * The color channels are written in reverse order (third, second, first).
 */
public class CmykToRgbaConverter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link CmykToRgbaConverter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize Size of the destination line (stride).
     */
    public CmykToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
    }

    /**
     * Exactly four bytes are read per source pixel, whatever the channel count is. sourceBase is
     * not read.
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        this.sourceFormat.getChannelCount();

        for (int y = 0; y < height; y++)
        {
            int srcOffset = dataOffset + this.sourceLineSize * y;
            int offset = y * destBytesPerRow + dstDataOffset;

            int srcOff = srcOffset;
            for (int x = 0; x < width; x++)
            {
                // The two inversions cancel, so each output equals channel*K/255 in raw bytes. For
                // example, 200 and 255 give 200, and 200 and 128 give about 100.
                double C = 1.0 - (double)(data[srcOff++] & 0xff) / 255.0;
                double M = 1.0 - (double)(data[srcOff++] & 0xff) / 255.0;
                double Y = 1.0 - (double)(data[srcOff++] & 0xff) / 255.0;
                double K = 1.0 - (double)(data[srcOff++] & 0xff) / 255.0;

                // The first output byte comes from the third source channel and the third output
                // byte from the first channel. The product already lies within 0..255, so the
                // clamp only bounds the cast.
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - Y) * (1.0 - K)));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - M) * (1.0 - K)));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0,
                    MathUtils.minDouble(255.0, 255.0 * (1.0 - C) * (1.0 - K)));

                // Alpha is always opaque; the K byte never reaches it.
                dstData[offset++] = (byte)255;
            }
        }
    }
}
