package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Converts 16-bit grayscale data to 8-bit grayscale data.
 */
public class Gray16ToGray8Converter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link Gray16ToGray8Converter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize Size of the destination line (stride).
     */
    public Gray16ToGray8Converter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
    }

    /**
     * This walks the whole data array from index 0 and writes from dstData index 0. The offsets,
     * sizes, strides and sourceBase passed in are not read, so dstData needs at least (data.length
     * + 1) / 2 bytes; for example, 10 source bytes give 5.
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        int offset = 0;

        for (int i = 0; i < data.length; i += 2)
        {
            // Only the first byte of each two-byte sample is kept.
            dstData[offset++] = data[i];
        }
    }
}
