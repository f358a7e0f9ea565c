package com.belvovio.watermark.internal.engine.drawing.graphics.formats.jpeg;

import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

import java.awt.image.BufferedImage;

/**
 * A JPEG image: the raster decoded from it and the JPEG data it was read from.
 */
public class JpegImage extends ImageSource {
    private final byte[] rawData;

    public JpegImage(BufferedImage image, byte[] rawData) {
        super(image);
        this.rawData = rawData;
    }

    /** The JPEG data the image was read from. */
    public byte[] getRawData() {
        return this.rawData;
    }

    /** The decoded samples: R, G, B bytes per pixel, row by row. */
    public JpegPixelData getPixelData() {
        int[] argb = loadArgbPixels(getBounds());
        byte[] bytes = new byte[argb.length * 3];
        for (int i = 0, j = 0; i < argb.length; i++) {
            bytes[j++] = (byte) (argb[i] >> 16);
            bytes[j++] = (byte) (argb[i] >> 8);
            bytes[j++] = (byte) argb[i];
        }
        return new JpegPixelData(bytes);
    }

    /** Opaque ARGB pixels of R, G, B samples. */
    public int[] decodePixels(byte[] samples) {
        int[] pixels = new int[samples.length / 3];
        for (int i = 0, j = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | (samples[j++] & 0xFF) << 16 | (samples[j++] & 0xFF) << 8 | (samples[j++] & 0xFF);
        }
        return pixels;
    }

    /** The opaque ARGB pixels of the rectangle, row by row. */
    public int[] decodePixels(com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
        return loadArgbPixels(rectangle);
    }
}
