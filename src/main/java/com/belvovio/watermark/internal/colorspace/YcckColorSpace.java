package com.belvovio.watermark.internal.colorspace;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;

/**
 * A custom YCCK color space that converts into RGB via sRGB color channel
 */
public class YcckColorSpace extends ProfileColorSpace
{
    /**
     * Create ICC-based color space from sRGB and linear RGB profiles
     */
    public YcckColorSpace()
    {
        // The sRGB channel feeds the to-RGB pipeline and linear RGB the from-RGB pipeline.
        super(ColorProfileProvider.getSrgbChannel(), ColorProfileProvider.getLinearRgbChannel());
    }

    /**
     * Transformation from YCCK to CMYK and then to RGB
     */
    @Override
    public float[] toRGB(float[] colorvalue)
    {
        final float Y = colorvalue[0];
        final float Cb = colorvalue[1];
        final float Cr = colorvalue[2];
        final float K = colorvalue[3];

        // JPEG YCbCr to RGB with chroma centred on 128/255; each constant is a chroma factor times
        // that offset, e.g. 1.402 * 128/255 ≈ 0.70375. Each result is clamped to [0,1] and
        // inverted, so the three values are C, M, Y rather than R, G, B.
        float r = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, 1.0f * Y + 0.0f * Cb + 1.402f * Cr - 0.703749f));
        float g = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, 1.0f * Y - 0.34414f * Cb - 0.71414f * Cr + 0.5312151f));
        float b = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, 1.0f * Y + 1.7718f * Cb + 0.0f * Cr - 0.8894745f));

        // K passes through unchanged so the parent pipeline gets a four-component CMYK value.
        float[] rgbvalue = new float[]{r, g, b, K};
        return super.toRGB(rgbvalue);
    }

    /**
     * Transformation to YCCK
     */
    @Override
    public float[] fromRGB(float[] rgbvalue)
    {
        // The parent returns four components; the first three are used as r, g, b below.
        float[] rgb = super.fromRGB(rgbvalue);
        final float r = rgb[0];
        final float g = rgb[1];
        final float b = rgb[2];
        final float K = rgb[3];

        float y = 0.299f * r + 0.587f * g + 0.114f * b + 0;
        float cb = -0.16874f * r - 0.33126f * g + 0.5f * b + 128f / 255f;
        float cr = 0.5f * r - 0.41869f * g - 0.08131f * b + 128f / 255f;

        // Clamp to [0,1] and invert, mirroring the inversion in toRGB.
        y = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, y));
        cb = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, cb));
        cr = 1 - MathUtils.maxFloat(0, MathUtils.minFloat(1, cr));

        return new float[]{y, cb, cr, rgb[3]};
    }

    /**
     * Converts given Y/Cb/Cr/K raster into RGBA
     *
     * @param src  YCCK data as bytes
     * @param off  offset to a start of the buffer
     * @param data output RGB buffer
     * @param off2 offset to a start of the buffer
     * @param len  number of pixels to convert
     */
    public void convertYcckBuffer(byte[] src, int off, byte[] data, int off2, int len)
    {
        // Both buffers use a four-byte stride per pixel, so src needs off + 4 * len bytes and data
        // needs off2 + 4 * len. off and off2 are local copies, so the caller's values are
        // unchanged.
        for (int bufIndex = 0; bufIndex < len; bufIndex++)
        {
            this.convertYcckPixel(src, off, data, off2);
            off += 4;
            off2 += 4;
        }
    }

    /**
     * Converts given Y/Cb/Cr/K values into RGBA
     *
     * @param ycck YCCK values as bytes
     * @param off  offset to the start of the value
     * @param rgb  output RGB value
     * @param off3 offset to the start of the value
     */
    public void convertYcckPixel(byte[] ycck, int off, byte[] rgb, int off3)
    {
        // Extract YCC values
        int y = ycck[off] & 0xff;
        int cb = ycck[off + 1] & 0xff;
        int cr = ycck[off + 2] & 0xff;

        // Convert to RGB using JPEG specification
        float r = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, 1.000f * y + 0.000f * cb + 1.402f * cr - 179.456f));
        // Same matrix as toRGB on the 0..255 scale: 179.456 = 1.402 * 128, 135.45984 = (0.34414 +
        // 0.71414) * 128, 226.816 = 1.7718 * 128.
        float g = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, 1.000f * y - 0.34414f * cb - 0.71414f * cr + 135.45984f));
        float b = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, 1.000f * y + 1.7718f * cb + 0.000f * cr - 226.816f));

        // Store as RGB (or CMYK)
        rgb[off3] = (byte) r;
        // The clamped float is truncated by the cast; values above 127 become negative bytes,
        // which read back correctly with & 0xff.
        rgb[off3 + 1] = (byte) g;
        rgb[off3 + 2] = (byte) b;
        // K value just copied over
        rgb[off3 + 3] = ycck[off + 3];
    }

    /**
     * Converts given R/G/B raster into Y/Cb/Cr/K
     *
     * @param src  RGB data as bytes
     * @param off  offset to a start of the buffer
     * @param data output YCCK buffer
     * @param off2 offset to a start of the buffer
     * @param len  number of pixels to convert
     */
    public void convertRgbBuffer(byte[] src, int off, byte[] data, int off2, int len)
    {
        // Four-byte stride in both buffers, sized the same way as in convertYcckBuffer.
        for (int bufIndex = 0; bufIndex < len; bufIndex++)
        {
            this.convertRgbPixel(src, off, data, off2);
            off += 4;
            off2 += 4;
        }
    }

    /**
     * Converts given R/G/B values into Y/Cb/Cr/K
     *
     * @param rgb  RGB value as bytes
     * @param off  offset to a start of the buffer
     * @param ycck output YCCK values as bytes - different from original YCCK
     * @param off3 offset to the start of the value
     */
    public void convertRgbPixel(byte[] rgb, int off, byte[] ycck, int off3)
    {
        // Extract CMYK/RGB values
        int r = rgb[off] & 0xff;
        int g = rgb[off + 1] & 0xff;
        int b = rgb[off + 2] & 0xff;

        // Convert to YCCK using JPEG specification
        float y = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, 0.299f * r + 0.587f * g + 0.114f * b));
        // Chroma gets the +128 offset; all three results are clamped to 0..255 and inverted,
        // matching convertYcckPixel.
        float cb = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, -0.16874f * r - 0.33126f * g + 0.5f * b + 128));
        float cr = 255 - MathUtils.maxFloat(0, MathUtils.minFloat(255, 0.5f * r - 0.41869f * g - 0.08131f * b + 128));

        // Store as YCCK (or regular CMYK)
        ycck[off3] = (byte) y;
        ycck[off3 + 1] = (byte) cb;
        ycck[off3 + 2] = (byte) cr;
        // K value just copied over
        ycck[off3 + 3] = rgb[off + 3];
    }
}
