package com.belvovio.watermark.internal.drawing;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A bitmap of 32-bit ARGB pixels (.NET System.Drawing.Bitmap), as the binary slide format's fill
 * renderer makes picture placeholders and recolours pattern images pixel by pixel.
 */
public class F extends L {
    /** A bitmap of the size, every pixel transparent black. */
    public F(int width, int height) {
        super(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    /** A bitmap of the image's pixels. */
    public F(L image) {
        super(copy(image.getPixels()));
    }

    private static BufferedImage copy(BufferedImage source) {
        BufferedImage target = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = target.createGraphics();
        try {
            graphics.drawImage(source, 0, 0, null);
        }
        finally {
            graphics.dispose();
        }
        return target;
    }

    /** A copy of the bitmap. */
    public F deepClone() {
        return new F(this);
    }

    /** The colour of the pixel (.NET Bitmap.GetPixel). */
    public N fl(int x, int y) {
        int argb = getPixels().getRGB(x, y);
        return N.ad(argb >>> 24, argb >>> 16 & 0xFF, argb >>> 8 & 0xFF, argb & 0xFF);
    }

    /** Sets the colour of the pixel (.NET Bitmap.SetPixel). */
    public void a(int x, int y, N color) {
        getPixels().setRGB(x, y, color.byte_());
    }
}
