package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A raster image (.NET System.Drawing.Bitmap) held in a java.awt BufferedImage. Pixel formats are
 * the .NET PixelFormat numbers; the direct ones are kept: 2498570 32bppArgb, 925707 32bppPArgb,
 * 139273 32bppRgb and 137224 24bppRgb. The resolution starts at 96 dots per inch.
 */
public class Bitmap implements Disposable {
    public static final int FORMAT_24BPP_RGB = 137224;
    public static final int FORMAT_32BPP_RGB = 139273;
    public static final int FORMAT_32BPP_ARGB = 2498570;
    public static final int FORMAT_32BPP_PARGB = 925707;

    private BufferedImage image;
    private final int pixelFormat;
    private float horizontalResolution = 96f;
    private float verticalResolution = 96f;

    /** A bitmap of the size in the 32bppArgb format, every pixel transparent black. */
    public Bitmap(int width, int height) {
        this(width, height, FORMAT_32BPP_ARGB);
    }

    public Bitmap(int width, int height, int pixelFormat) {
        if (width <= 0 || height <= 0) {
            throw new ArgumentException("Parameter is not valid.");
        }
        this.pixelFormat = pixelFormat;
        this.image = new BufferedImage(width, height, imageType(pixelFormat));
    }

    /** The bitmap decoded from the stream (any format the platform's image reader knows). */
    public Bitmap(Stream stream) {
        BufferedImage decoded;
        try {
            decoded = ImageIO.read(stream.toInputStream());
        } catch (IOException e) {
            decoded = null;
        }
        if (decoded == null) {
            throw new ArgumentException("Parameter is not valid.");
        }
        this.pixelFormat = decoded.getColorModel().hasAlpha() ? FORMAT_32BPP_ARGB : FORMAT_24BPP_RGB;
        this.image = new BufferedImage(decoded.getWidth(), decoded.getHeight(), imageType(pixelFormat));
        java.awt.Graphics2D g = this.image.createGraphics();
        g.drawImage(decoded, 0, 0, null);
        g.dispose();
    }

    private Bitmap(BufferedImage image, int pixelFormat) {
        this.image = image;
        this.pixelFormat = pixelFormat;
    }

    private static int imageType(int pixelFormat) {
        switch (pixelFormat) {
            case FORMAT_32BPP_ARGB:
                return BufferedImage.TYPE_INT_ARGB;
            case FORMAT_32BPP_PARGB:
                return BufferedImage.TYPE_INT_ARGB_PRE;
            case FORMAT_32BPP_RGB:
            case FORMAT_24BPP_RGB:
                return BufferedImage.TYPE_INT_RGB;
            default:
                throw new NotSupportedException("Pixel format " + pixelFormat + " is not supported.");
        }
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public float getHorizontalResolution() {
        return horizontalResolution;
    }

    public float getVerticalResolution() {
        return verticalResolution;
    }

    public void setResolution(float xDpi, float yDpi) {
        if (xDpi <= 0 || yDpi <= 0) {
            throw new ArgumentException("Parameter is not valid.");
        }
        this.horizontalResolution = xDpi;
        this.verticalResolution = yDpi;
    }

    /** The image that holds the pixels. */
    public BufferedImage getBufferedImage() {
        return image;
    }

    /**
     * The pixels, row by row, one int each as the pixel format stores it (32bppArgb: alpha << 24 |
     * red << 16 | green << 8 | blue); the array is the bitmap's own, so writes change the bitmap.
     */
    public int[] getPixels() {
        return ((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    /** The colour of the pixel (a format without alpha gives an opaque colour). */
    public Color2 getPixel(int x, int y) {
        checkPoint(x, y);
        return Color2.fromArgb(image.getRGB(x, y));
    }

    public void setPixel(int x, int y, Color2 color) {
        checkPoint(x, y);
        image.setRGB(x, y, color.toArgb());
    }

    private void checkPoint(int x, int y) {
        if (x < 0 || x >= image.getWidth()) {
            throw new ArgumentException("Parameter must be positive and < Width.", "x");
        }
        if (y < 0 || y >= image.getHeight()) {
            throw new ArgumentException("Parameter must be positive and < Height.", "y");
        }
    }

    /** A copy of the pixels, format and resolution. */
    public Bitmap deepClone() {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), image.getType());
        copy.setData(image.getData());
        Bitmap result = new Bitmap(copy, pixelFormat);
        result.horizontalResolution = horizontalResolution;
        result.verticalResolution = verticalResolution;
        return result;
    }

    public void dispose() {
        image.flush();
    }
}
