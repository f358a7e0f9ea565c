/*
 * Describes a pixel layout by its bits per channel, its total bits per pixel, an integer kind code
 * and a caption, and offers static factories for common layouts. The constructor builds a
 * description string once, from the caption and the channel bits. Equality, areEqual, hashing and
 * toString all use only that string. Two formats with the same caption and channel bits are
 * therefore equal even if their bits-per-pixel or kind code differ.
 */
package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.core.engine.shared.internal.support.ObjectExt;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeHelper;

public class PixelFormat
{
    /**
     * The constructor stores the caller's array as passed, while description is fixed at
     * construction. Changing that array later would make description disagree with the stored
     * channel bits.
     */
    private final int[] channelBits;
    private final String caption;
    private final int bitsPerPixel;
    /**
     * Kind code. It takes no part in equality, so formats differing only in this value compare
     * equal.
     */
    private final int pixelFormat;

    // Caption followed by the channel bits; used for equality, hashing and toString.
    private String description;

    public static PixelFormat create(int[] channelBits, int bitsPerPixel, int pixelFormat, String caption)
    {
        return new PixelFormat(channelBits, bitsPerPixel, pixelFormat, caption);
    }

    PixelFormat(int[] channelBits, int bitsPerPixel, int pixelFormat, String caption)
    {
        this.pixelFormat = pixelFormat;
        this.channelBits = channelBits;
        this.caption = caption;
        this.bitsPerPixel = bitsPerPixel;
        description = Strings.concat(description, Strings.concatAll(new String[]{caption, ", used channels: "}));
        // Writes each channel width, with a comma after every value except the last (j < length -
        // 1). For {5, 5, 5, 1} the loop appends 5,5,5,1.
        for (int j = 0; j < this.channelBits.length; j++)
        {
            description = Strings.concat(description, TypeHelper.asString(Integer.valueOf(this.channelBits[j])));
            if (j < this.channelBits.length - 1)
            {
                description = Strings.concat(description, TypeHelper.asString(Character.valueOf(',')));
            }
        }
    }

    public static PixelFormat rgb32Bpp()
    {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 1, "Rgb32Bpp");
    }

    public static PixelFormat cmyk()
    {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 4, "CMYK");
    }

    /**
     * It has the same channels and bit count as rgb24Bpp but a different kind code (1 vs 2) and
     * caption. Only the caption can make the two unequal.
     */
    public static PixelFormat rgb24BppBgr()
    {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 1, "Rgb24Bpp");
    }

    public static PixelFormat rgb16Bpp555()
    {
        return new PixelFormat(new int[]{5, 5, 5, 1}, 16, 1, "Rgb16Bpp555");
    }

    public static PixelFormat rgbIndexed8Bpp()
    {
        return new PixelFormat(new int[]{8}, 8, 1, "RgbIndexed8Bpp");
    }

    public static PixelFormat rgbIndexed4Bpp()
    {
        return new PixelFormat(new int[]{4}, 4, 1, "RgbIndexed4Bpp");
    }

    public static PixelFormat rgbIndexed2Bpp()
    {
        return new PixelFormat(new int[]{2}, 2, 1, "RgbIndexed2Bpp");
    }

    public static PixelFormat rgbIndexed1Bpp()
    {
        return new PixelFormat(new int[]{1}, 1, 1, "RgbIndexed1Bpp");
    }

    public static PixelFormat yCbCr()
    {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 3, "YCbCr");
    }

    public static PixelFormat grayscale()
    {
        return new PixelFormat(new int[]{8}, 8, 0, "Grayscale");
    }

    public static PixelFormat ycck()
    {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 5, "YCCK");
    }

    public static PixelFormat rgba32Bpp()
    {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 2, "RGBA32Bpp");
    }

    public static PixelFormat rgb24Bpp()
    {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 2, "RGB24Bpp");
    }

    public static PixelFormat grayscaleAlpha16Bpp()
    {
        return new PixelFormat(new int[]{8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
    }

    public int getPixelFormat()
    {
        return pixelFormat;
    }

    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    public int getChannelsCount()
    {
        return channelBits.length;
    }

    public int[] getChannelBits()
    {
        // Returns a copy, so callers cannot change the stored channel bits behind the description.
        return ((int[]) channelBits.clone());
    }

    public String getCaption()
    {
        return caption;
    }

    /**
     * Null-aware comparison: two nulls give true, exactly one null gives false, otherwise the
     * descriptions decide.
     */
    public static boolean areEqual(PixelFormat pixelFormat1, PixelFormat pixelFormat2)
    {
        boolean result = false;

        if (!(ObjectExt.referenceEquals(pixelFormat1, null)) && !(ObjectExt.referenceEquals(pixelFormat2, null)))
        {
            result = Strings.areEqual(pixelFormat1.description, pixelFormat2.description);
        }
        else if (ObjectExt.referenceEquals(pixelFormat1, null) && ObjectExt.referenceEquals(pixelFormat2, null))
        {
            result = true;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean result = false;

        // Any object that is not a PixelFormat gives false.
        if (TypeHelper.isInstanceOf(obj, PixelFormat.class))
        {
            result = Strings.areEqual(((PixelFormat) obj).description, description);
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same string equals compares, so equal formats get equal hash codes.
        return description.hashCode();
    }

    @Override
    public String toString()
    {
        return description;
    }

    /** 24-bit RGB (rgb24Bpp). */
    public static PixelFormat rgb()
    {
        return rgb24Bpp();
    }
}
