package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;

/**
 * Converts RGB pixel data to RGB555 (5 bits per color component - order of color components: red, green, blue).
 */
public class RgbToRgb555Converter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link RgbToRgb555Converter} class.
     * @param width The image width.
     * @param height The image height.
     * @param sourceFormat The source format.
     * @param sourceDepthInfo The source pixel format depth information.
     * @param sourceLineSize Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destinationLineSize Size of the destination line (stride).
     */
    public RgbToRgb555Converter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destinationLineSize)
    {
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destinationLineSize);
    }

    /**
     * The source is read as exactly three bytes per pixel, and sourceBase is not read.
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        for (int y = 0; y < height; y++)
        {
            int srcOffset = dataOffset + sourceLineSize * y;
            int offset = y * destBytesPerRow + dstDataOffset;

            for (int x = 0; x < width; x++)
            {
                int srcOffX = srcOffset + x * 3;
                byte r = data[srcOffX++];
                byte g = data[srcOffX++];
                byte b = data[srcOffX++];

                int component = 5;
                // Dividing by 255/31 ≈ 8.23, adding 0.5 and truncating rounds 0..255 into 0..31.
                // For example, 255 gives 31, 128 gives 16 and 4 gives 0.
                int r0 = (int)(((double)(r & 0xff)) / (255.0 / (double)((1 << component) - 1)) + 0.5);
                int g0 = (int)(((double)(g & 0xff)) / (255.0 / (double)((1 << component) - 1)) + 0.5);
                int b0 = (int)(((double)(b & 0xff)) / (255.0 / (double)((1 << component) - 1)) + 0.5);
                // Red takes bits 10-14, green bits 5-9 and blue bits 0-4, and bit 15 is always 0.
                // The masks stop any component from spilling into its neighbour.
                int color = (((r0 & 0x1F) << 10) | ((g0 & 0x1F) << 5) | ((b0 & 0x1F)));

                int c0 = color & 0xff;
                int c1 = (color & 0xff00) >> 8;

                // The low byte is written first. For example, white is 0x7FFF, which is stored as
                // FF 7F.
                dstData[offset++] = (byte)c0;
                dstData[offset++] = (byte)c1;
            }
        }
    }
}
