/*
 * Describes how a pixel is laid out: the bit count of each channel, the total bits per pixel, a
 * color type code and a readable description. Instances come only from the static factories, since
 * the constructor is private. Each call builds a new object with its own channel array, and each
 * create method returns what the matching get method builds. Equality and hashing use the
 * description alone. Each factory passes a distinct name, so two formats compare equal exactly
 * when they came from the same factory.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;

public class PixelFormat
{
    /**
     * Bits per channel in channel order. Its length is the channel count, and in every factory the
     * entries add up to bitsPerPixel, e.g. 5+5+5+1 = 16 for Rgb16Bpp555.
     */
    private int[] channelBits;
    private int bitsPerPixel;
    /**
     * Built once in the constructor and never changed afterwards. It is the only field that
     * equals, areEqual, hashCode and toString look at.
     */
    private String description;
    /**
     * Factories share these codes: 0 for the two grayscale formats; 1 for Rgb32Bpp, Rgb24Bpp,
     * Rgb16Bpp555 and the indexed formats; 2 for RGBA32Bpp and RGB24Bpp; 3 for YCbCr; 4 for CMYK;
     * and 5 for YCCK.
     */
    private int colorType;

    private PixelFormat(int[] channelBits, int bitsPerPixel, int colorType, String name)
    {
        this.colorType = colorType;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;
        description = Strings.concat(description, Strings.concat(new String[] { name, ", used channels: " }));
        // Appends each channel's bit count with a comma between neighbours but none after the
        // last, so {8, 8, 8} adds 8,8,8 after the name and label.
        for (int i = 0; i < this.channelBits.length; i++)
        {
            description = Strings.concat(description, TypeConverter.box(Integer.valueOf(this.channelBits[i])));
            if (i < this.channelBits.length - 1)
                description = Strings.concat(description, TypeConverter.box(Character.valueOf(',')));
        }
    }

    public static PixelFormat getRgb32Bpp()
    {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 1, "Rgb32Bpp");
    }

    public static PixelFormat getCMYK()
    {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 4, "CMYK");
    }

    public static PixelFormat getRgb24Bpp()
    {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 1, "Rgb24Bpp");
    }

    public static PixelFormat getRgb16Bpp555()
    {
        return new PixelFormat(new int[] { 5, 5, 5, 1 }, 16, 1, "Rgb16Bpp555");
    }

    public static PixelFormat getRgbIndexed8Bpp()
    {
        return new PixelFormat(new int[] { 8 }, 8, 1, "RgbIndexed8Bpp");
    }

    public static PixelFormat getRgbIndexed4Bpp()
    {
        return new PixelFormat(new int[] { 4 }, 4, 1, "RgbIndexed4Bpp");
    }

    public static PixelFormat getRgbIndexed2Bpp()
    {
        return new PixelFormat(new int[] { 2 }, 2, 1, "RgbIndexed2Bpp");
    }

    public static PixelFormat getRgbIndexed1Bpp()
    {
        return new PixelFormat(new int[] { 1 }, 1, 1, "RgbIndexed1Bpp");
    }

    public static PixelFormat getYCbCr()
    {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 3, "YCbCr");
    }

    public static PixelFormat getGrayscale()
    {
        return new PixelFormat(new int[] { 8 }, 8, 0, "Grayscale");
    }

    public static PixelFormat getYCCK()
    {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 5, "YCCK");
    }

    public static PixelFormat getRGBA32Bpp()
    {
        return new PixelFormat(new int[] { 8, 8, 8, 8 }, 32, 2, "RGBA32Bpp");
    }

    /**
     * Differs from getRgb24Bpp only in its name and color type (2 instead of 1), so the two never
     * compare equal.
     */
    public static PixelFormat getRGB24Bpp()
    {
        return new PixelFormat(new int[] { 8, 8, 8 }, 24, 2, "RGB24Bpp");
    }

    public static PixelFormat getGrayscaleAlpha16Bpp()
    {
        return new PixelFormat(new int[] { 8, 8 }, 16, 0, "GrayscaleAlpha16Bpp");
    }

    public static PixelFormat createRgb32Bpp()
    {
        return getRgb32Bpp();
    }

    public static PixelFormat createCmyk()
    {
        return getCMYK();
    }

    public static PixelFormat createRgb24Bpp()
    {
        return getRgb24Bpp();
    }

    public static PixelFormat createRgb16Bpp555()
    {
        return getRgb16Bpp555();
    }

    /**
     * The other 24-bit RGB layout: red, green, blue in byte order (RGB24Bpp).
     */
    public static PixelFormat createRgb24BppAlt()
    {
        return getRGB24Bpp();
    }

    public static PixelFormat createRgbIndexed8Bpp()
    {
        return getRgbIndexed8Bpp();
    }

    public static PixelFormat createRgbIndexed4Bpp()
    {
        return getRgbIndexed4Bpp();
    }

    public static PixelFormat createRgbIndexed2Bpp()
    {
        return getRgbIndexed2Bpp();
    }

    public static PixelFormat createRgbIndexed1Bpp()
    {
        return getRgbIndexed1Bpp();
    }

    public static PixelFormat createYCbCr()
    {
        return getYCbCr();
    }

    public static PixelFormat createGrayscale()
    {
        return getGrayscale();
    }

    public static PixelFormat createRgba32Bpp()
    {
        return getRGBA32Bpp();
    }

    public static PixelFormat createGrayscaleAlpha16Bpp()
    {
        return getGrayscaleAlpha16Bpp();
    }

    public int getColorType()
    {
        return colorType;
    }

    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    /**
     * Returns the array length, not the bit total: Rgb16Bpp555 gives 4 even though it has 16 bits.
     */
    public int getChannelCount()
    {
        return channelBits.length;
    }

    /**
     * Both null gives true and exactly one null gives false; otherwise the descriptions decide.
     */
    public static boolean areEqual(PixelFormat pixelFormat1, PixelFormat pixelFormat2)
    {
        boolean result = false;
        if (!ObjectHelper.referenceEquals(pixelFormat1, null) && !ObjectHelper.referenceEquals(pixelFormat2, null))
            result = Strings.areEqual(pixelFormat1.description, pixelFormat2.description);
        else if (ObjectHelper.referenceEquals(pixelFormat1, null) && ObjectHelper.referenceEquals(pixelFormat2, null))
            result = true;

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (TypeConverter.is(obj, PixelFormat.class))
            result = Strings.areEqual(((PixelFormat)obj).description, description);

        return result;
    }

    @Override
    public int hashCode()
    {
        return description.hashCode();
    }

    @Override
    public String toString()
    {
        return description;
    }
}
