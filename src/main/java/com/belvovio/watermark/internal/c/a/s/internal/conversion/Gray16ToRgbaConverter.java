package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Converts 16-bit grayscale data to RGBA data.
 */
public class Gray16ToRgbaConverter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link Gray16ToRgbaConverter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize Size of the destination line (stride).
     */
    public Gray16ToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
    }

    /**
     * Each source sample takes two bytes and each destination pixel takes four. sourceBase is not
     * read.
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        for (int y = 0; y < height; y++)
        {
            int srcOffset = dataOffset + this.sourceLineSize * y;
            int destOffset = y * destBytesPerRow + dstDataOffset;
            int srcOff = srcOffset;
            for (int x = 0; x < width; x++)
            {
                // Only the first byte of each two-byte sample is used as the grey level. Which
                // half of the sample that is depends on the data's byte order.
                byte L = data[srcOff];
                dstData[destOffset++] = L;
                dstData[destOffset++] = L;
                dstData[destOffset++] = L;
                // Alpha is always opaque; (byte)255 is stored as -1.
                dstData[destOffset++] = (byte)255;

                // The read position steps one two-byte sample at a time within the row. Rows
                // themselves begin sourceLineSize bytes apart.
                srcOff += 2;
            }
        }
    }
}
