package com.belvovio.watermark.internal.c.a.s.internal.conversion;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Converts YCCK data to RGBA data. The fourth (K) byte is copied to the alpha channel as is.
 */
public class YcckToRgbaConverter extends PixelFormatConverter
{
    /**
     * Creates a new instance of {@link YcckToRgbaConverter} class.
     *
     * @param width             The image width.
     * @param height            The image height.
     * @param sourceFormat      The source format.
     * @param sourceDepthInfo   The source pixel format depth information.
     * @param sourceLineSize    Size of the source line (stride).
     * @param destinationFormat The destination format.
     * @param destLineSize	    Size of the destination line (stride).
     */
    public YcckToRgbaConverter(int width, int height, int sourceLineSize, PixelFormat sourceFormat,
        ColorModel2 sourceDepthInfo, PixelFormat destinationFormat, int destLineSize)
    {
        // The depth info is copied here, and the base constructor copies its contents again into
        // its own field, so the caller's instance is never stored.
        super(width, height, sourceLineSize, sourceFormat, sourceDepthInfo.copy(), destinationFormat, destLineSize);
    }

    /**
     * Each source pixel is four bytes, read in the order Y, Cb, Cr, K, and each destination pixel
     * is four bytes. sourceBase is not read, so every row starts on a whole byte.
     */
    @Override
    protected void convertRows(byte[] data, int dataOffset, int sourceBase, int width, int height, byte[] dstData,
        int dstDataOffset, int destBytesPerRow)
    {
        sourceFormat.getChannelCount();

        for (int y = 0; y < height; y++)
        {
            int srcOffset = dataOffset + sourceLineSize * y;
            int offset = y * destBytesPerRow + dstDataOffset;

            int srcOff = srcOffset;
            for (int x = 0; x < width; x++)
            {
                // The 0xff mask reads each component as unsigned, giving 0..255.
                int Y = data[srcOff++] & 0xff;
                int Cb = data[srcOff++] & 0xff;
                int Cr = data[srcOff++] & 0xff;
                // K stays a raw signed byte because it is copied to alpha unchanged.
                byte K = data[srcOff++];

                // The constants centre both chroma channels on 128, and the result is inverted by
                // subtracting from 255. For example, Y=128 with Cb=Cr=128 gives about 127 on every
                // channel.
                double R = 255.0 - (Y + Cr * 1.402 - 179.456);
                double G = 255.0 - (Y - 0.34414 * Cb - 0.71414 * Cr + 135.45984);
                double B = 255.0 - (Y + 1.7718 * Cb - 226.816);

                // The clamp keeps the value inside 0..255 before the narrowing cast. Without it,
                // 300 would wrap to 44 and -10 would wrap to 246.
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0, MathUtils.minDouble(255.0, R));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0, MathUtils.minDouble(255.0, G));
                dstData[offset++] = (byte)MathUtils.maxDouble(0.0, MathUtils.minDouble(255.0, B));
                dstData[offset++] = K;
            }
        }
    }
}
