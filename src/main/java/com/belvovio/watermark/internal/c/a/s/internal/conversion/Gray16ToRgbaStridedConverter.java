package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Converts 16-bit striped grayscale data to RGBA data.
 */
public class Gray16ToRgbaStridedConverter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link Gray16ToRgbaStridedConverter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize Size of the destination line (stride).
     */
    public Gray16ToRgbaStridedConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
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
            int offset = y * destBytesPerRow + dstDataOffset;

            int srcOff = srcOffset;
            for (int x = 0; x < width; x++)
            {
                // Only the first byte of each sample is taken as the grey level and repeated into
                // all three colour bytes.
                byte L = data[srcOff];
                dstData[offset++] = L;
                dstData[offset++] = L;
                dstData[offset++] = L;
                // Alpha is always opaque; (byte)255 is stored as -1.
                dstData[offset++] = (byte)255;

                // Samples are two bytes apart within a row, and rows are sourceLineSize bytes
                // apart.
                srcOff += 2;
            }
        }
    }
}
