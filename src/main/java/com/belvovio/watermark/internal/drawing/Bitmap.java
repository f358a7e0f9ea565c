package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ImageData;
import com.belvovio.watermark.internal.compat.platform.system.internal.codecs.EncoderState;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters;
import com.belvovio.watermark.internal.core.graphics.shared.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.IoException;
import com.belvovio.watermark.internal.imageio.BitmapLock;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.imageio.ImageFrame;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

/**
 * A raster image (.NET System.Drawing.Bitmap) over a java.awt BufferedImage: one frame of pixels
 * with its format and resolution, read with javax.imageio and written through an encoder state.
 */
public class Bitmap extends ImageEncoder
{
    /** A 32-bit ARGB bitmap of that size, at screen resolution. */
    public Bitmap(int width, int height)
    {
        this(width, height, 2498570);
    }

    /** A bitmap of that size and pixel format (the GDI+ code), at screen resolution. */
    public Bitmap(int width, int height, int pixelFormat)
    {
        this(new BufferedImage(width, height, fromNativeFormat(pixelFormat)), ImageFormat.getMemoryBmp());
    }

    /** A 32-bit ARGB bitmap of that size; the flag asks for an alpha channel, which it always has. */
    public Bitmap(int width, int height, boolean alpha)
    {
        this(width, height, 2498570);
    }

    public Bitmap(Image image, ImageFormat format)
    {
        super(image, format);
    }

    /** A bitmap read from a stream (PNG, JPEG, GIF, BMP, TIFF through javax.imageio). */
    public Bitmap(Stream stream)
    {
        this(stream, false);
    }

    /** A bitmap read from a stream (PNG, JPEG, GIF, BMP, TIFF through javax.imageio). */
    public Bitmap(Stream stream, boolean useColorManagement)
    {
        this(read(stream), ImageFormat.getMemoryBmp());
    }

    /** A 32-bit ARGB copy of an image's current frame, at its resolution. */
    public Bitmap(ImageEncoder image)
    {
        this(copyArgb(image.getFrame().getImage()), ImageFormat.getMemoryBmp());
        setResolution(image.getDpiX(), image.getDpiY());
    }

    public Bitmap(ImageFrame frame)
    {
        super();
        setFrame(frame, false);
    }

    private static BufferedImage read(Stream stream)
    {
        try
        {
            BufferedImage image = ImageIO.read(stream.toInputStream());
            if (image == null)
            {
                throw new ArgumentException("Parameter is not valid.");
            }
            return image;
        }
        catch (IOException e)
        {
            throw new IoException(e.getMessage(), e);
        }
    }

    private static BufferedImage copyArgb(Image image)
    {
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = copy.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return copy;
    }

    public BufferedImage getBufferedImage()
    {
        return getFrame().getBufferedImage();
    }

    public Color2 getPixel(int x, int y)
    {
        return Color2.fromArgb(getBufferedImage().getRGB(x, y));
    }

    public void setPixel(int x, int y, Color2 color)
    {
        getBufferedImage().setRGB(x, y, color.toArgb());
    }

    /**
     * Locks a rectangle of the bitmap: its pixels are copied out as 32-bit values in blue, green,
     * red, alpha byte order.
     */
    public BitmapLock lockBits(IntRectangle rect, int mode, int pixelFormat)
    {
        BufferedImage image = getBufferedImage();
        int width = rect.getWidth();
        int height = rect.getHeight();
        byte[] bytes = new byte[width * height * 4];
        if ((mode & 1) != 0)
        {
            int offset = 0;
            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    int argb = image.getRGB(rect.getX() + x, rect.getY() + y);
                    bytes[offset] = (byte) argb;
                    bytes[offset + 1] = (byte) (argb >> 8);
                    bytes[offset + 2] = (byte) (argb >> 16);
                    bytes[offset + 3] = (byte) (argb >>> 24);
                    offset += 4;
                }
            }
        }
        return new BitmapLock(rect.getX(), rect.getY(), width, height, mode, pixelFormat, new ImageData(ImageCodec.fromBytes(bytes)));
    }

    /** Locks a rectangle of the bitmap; the flag (a user buffer in GDI+) changes nothing here. */
    public BitmapLock lockBits(IntRectangle rect, int mode, int pixelFormat, boolean userBuffer)
    {
        return lockBits(rect, mode, pixelFormat);
    }

    /** Unlocks a rectangle: a lock taken for writing puts its pixels back into the bitmap. */
    public void unlockBits(BitmapLock lock)
    {
        if ((lock.getMode() & 2) == 0 || lock.getImageData() == null || lock.getImageData().isEmpty())
        {
            return;
        }
        BufferedImage image = getBufferedImage();
        byte[] bytes = lock.getImageData().getRawData().getBytes();
        int offset = 0;
        for (int y = 0; y < lock.getHeight(); y++)
        {
            for (int x = 0; x < lock.getWidth() && offset + 3 < bytes.length; x++)
            {
                int argb = (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8
                        | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
                image.setRGB(lock.getX() + x, lock.getY() + y, argb);
                offset += 4;
            }
        }
    }

    /** A copy of a rectangle of the bitmap, in the same pixel format and resolution. */
    public Bitmap cloneRegion(IntRectangle rect)
    {
        BufferedImage source = getBufferedImage();
        BufferedImage region = new BufferedImage(source.getColorModel(),
                source.getColorModel().createCompatibleWritableRaster(rect.getWidth(), rect.getHeight()),
                source.isAlphaPremultiplied(), null);
        region.setData(source.getData(new java.awt.Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()))
                .createTranslatedChild(0, 0));
        Bitmap result = new Bitmap(region, getFormat());
        result.setResolution(getDpiX(), getDpiY());
        return result;
    }

    /** The rectangle of the bitmap, clipped to it, as a new bitmap. */
    public Bitmap crop(IntRectangle rect)
    {
        int x = Math.max(0, rect.getX());
        int y = Math.max(0, rect.getY());
        int width = Math.min(getWidth() - x, rect.getWidth());
        int height = Math.min(getHeight() - y, rect.getHeight());
        return cloneRegion(new IntRectangle(x, y, Math.max(1, width), Math.max(1, height)));
    }

    /** Saves the bitmap to the stream in the format. */
    public void save(Stream stream, ImageFormat format)
    {
        saveWithFormat(stream, format);
    }

    /** A 32-bit ARGB copy of the bitmap that can be drawn on. */
    public static Bitmap createEditableCopy(Bitmap bitmap)
    {
        return new Bitmap(bitmap);
    }

    @Override
    public Object deepClone()
    {
        BufferedImage source = getBufferedImage();
        BufferedImage copy = new BufferedImage(source.getColorModel(), source.copyData(null),
                source.isAlphaPremultiplied(), null);
        Bitmap result = new Bitmap(copy, getFormat());
        result.setResolution(getDpiX(), getDpiY());
        return result;
    }

    @Override
    protected void encodeImage(ImageOutputStream imageOutputStream, Stream stream, EncoderState encoderState,
            EncoderParameters encoderParameters)
    {
        try
        {
            encoderState.write(imageOutputStream, getBufferedImage());
        }
        catch (IOException e)
        {
            throw new IoException(e.getMessage(), e);
        }
    }

    @Override
    protected int getNativeFormat()
    {
        BufferedImage image = getBufferedImage();
        return toNativeFormat(image.getType(), image.getColorModel().getPixelSize());
    }

    /**
     * Turns each colour into its complement (alpha kept).
     */
    public void invert()
    {
        for (int y = 0; y < getHeight(); y++)
        {
            for (int x = 0; x < getWidth(); x++)
            {
                int argb = getBufferedImage().getRGB(x, y);
                getBufferedImage().setRGB(x, y, (argb & 0xFF000000) | (~argb & 0x00FFFFFF));
            }
        }
    }

    /**
     * The bounds of the image in pixels (.NET Image.GetBounds): the unit handed back is 2, pixel.
     */
    public FloatRectangle getClipBounds(int[] unit)
    {
        unit[0] = 2;
        return new FloatRectangle(0, 0, getWidth(), getHeight());
    }
}
