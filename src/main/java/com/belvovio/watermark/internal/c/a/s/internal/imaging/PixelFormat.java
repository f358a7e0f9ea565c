/*
 * Describes a pixel layout as the bits of each channel, total bits per pixel and a numeric format
 * id, with one static factory per layout that builds a new instance on each call. The constructor
 * derives a text name from the display name and the channel bit widths, and that name alone drives
 * equals, hashCode and toString. Two formats are therefore equal exactly when their names match;
 * the format id and bit count take no part, and rgb24Bpp and rgb24BppAlt, which differ by id and
 * display name, are not equal.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * PixelFormat data object
 */
public class PixelFormat {
    /**
     * Bit width of each channel in order; its length is the channel count. The array is kept as
     * passed, not copied.
     */
    private final int[] channelBits;
    private final int bitsPerPixel;
    private String name;
    private final int formatId;

    private PixelFormat(int[] channelBits, int bitsPerPixel, int formatId, String displayName) {
        this.formatId = formatId;
        this.channelBits = channelBits;
        this.bitsPerPixel = bitsPerPixel;
        // The name gets the display name, then ", used channels: ", then the channel widths joined
        // by commas, so rgb24Bpp ends in "Rgb24Bpp, used channels: 8,8,8".
        this.name = StringHelper.concat(this.name, StringHelper.concatAll(displayName, ", used channels: "));
        for (int i = 0; i < this.channelBits.length; i++) {
            this.name = StringHelper.concatObject(this.name, Operators.box(this.channelBits[i]));
            // Skips the comma after the last channel, so a one-channel format such as grayscale
            // ends in "8" with no trailing comma.
            if (i < this.channelBits.length - 1) {
                this.name = StringHelper.concatObject(this.name, Operators.box(','));
            }
        }
    }

    /**
     * Four 8-bit channels in 32 bits with format id 1, the same id as rgb24Bpp and the indexed
     * factories.
     */
    public static PixelFormat rgb32Bpp() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 1, "Rgb32Bpp");
    }

    /**
     * Gets CMYK pixel format object
     *
     * @return the PixelFormat object
     */
    public static PixelFormat cmyk() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 4, "CMYK");
    }

    public static PixelFormat rgb24Bpp() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 1, "Rgb24Bpp");
    }

    public static PixelFormat rgbIndexed8Bpp() {
        return new PixelFormat(new int[]{8}, 8, 1, "RgbIndexed8Bpp");
    }

    public static PixelFormat rgbIndexed1Bpp() {
        // A single 1-bit channel, so both getBitsPerPixel and getChannelCount return 1.
        return new PixelFormat(new int[]{1}, 1, 1, "RgbIndexed1Bpp");
    }

    public int getFormatId() {
        return this.formatId;
    }

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public int getChannelCount() {
        return this.channelBits.length;
    }

    /** The number of channels (= {@link #getChannelCount()}). */
    public int getComponentCount() {
        return getChannelCount();
    }

    /**
     * Gets YCbCr pixel format object
     *
     * @return the PixelFormat object
     */
    public static PixelFormat yCbCr() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 3, "YCbCr");
    }

    /**
     * Used for 8BPP grayscale images
     *
     * @return the PixelFormat object
     */
    public static PixelFormat grayscale() {
        return new PixelFormat(new int[]{8}, 8, 0, "Grayscale");
    }

    /**
     * Gets YCCK pixel format object
     *
     * @return the PixelFormat object
     */
    public static PixelFormat ycck() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 5, "YCCK");
    }

    /**
     * RGBA, 32 bits per pixel
     *
     * @return the PixelFormat object
     */
    public static PixelFormat rgba32Bpp() {
        return new PixelFormat(new int[]{8, 8, 8, 8}, 32, 2, "RGBA32Bpp");
    }

    /**
     * RGB24
     *
     * @return the PixelFormat object
     */
    public static PixelFormat rgb24BppAlt() {
        return new PixelFormat(new int[]{8, 8, 8}, 24, 2, "RGB24Bpp");
    }

    /**
     * Grayscale with alpha channel, 16 bits per pixel
     *
     * @return the PixelFormat object
     */
    public static PixelFormat grayscaleAlpha16Bpp() {
        return new PixelFormat(new int[]{8, 8}, 16, 0, "GrayscaleAlpha16Bpp");
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (Operators.isInstanceOf(obj, PixelFormat.class)) {
            // Compares only the names, so instances from separate factory calls for the same
            // layout are equal even though each call makes a new object.
            result = StringHelper.areEqual(((PixelFormat) obj).name, this.name);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same name that equals compares, which keeps the two consistent.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
