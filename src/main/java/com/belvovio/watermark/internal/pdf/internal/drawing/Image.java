package com.belvovio.watermark.internal.pdf.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * An image as .NET System.Drawing.Image: its size, pixel format and the format it was read
 * from; opening a stream gives a Bitmap.
 */
public abstract class Image {
    /** The pixel format flag of formats with an alpha channel (.NET PixelFormat.Alpha). */
    public static final int ALPHA = 0x40000;

    /** The image decoded from the stream, as .NET Image.FromStream. */
    public static Image open(Stream stream) {
        return new Bitmap(stream);
    }

    /** Whether the pixel format has an alpha channel, as .NET Image.IsAlphaPixelFormat. */
    public static boolean isAlphaPixelFormat(int pixelFormat) {
        return (pixelFormat & ALPHA) != 0;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getPixelFormat();

    /** The format of the data the image was read from (.NET RawFormat). */
    public abstract ImageFormat getRawFormat();

    /** The same as getRawFormat. */
    public ImageFormat getFormatType() {
        return getRawFormat();
    }

    public abstract void save(Stream stream, ImageFormat format);
}
