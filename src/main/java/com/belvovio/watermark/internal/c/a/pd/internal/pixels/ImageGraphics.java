package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * Draws into the pixels of a raster image: clears it to a colour, and lays another raster over
 * it, each pixel composited source over (Porter-Duff, non-premultiplied ARGB).
 */
public class ImageGraphics {
    private final RasterImage target;

    public ImageGraphics(Image2 image) {
        if (!(image instanceof RasterImage)) {
            throw new IllegalArgumentException("Only a raster image can be drawn into");
        }
        this.target = (RasterImage) image;
    }

    /** Sets every pixel to the colour. */
    public void clear(PixelColor color) {
        Rectangle2 bounds = target.getBounds();
        int[] pixels = new int[bounds.getWidth() * bounds.getHeight()];
        java.util.Arrays.fill(pixels, color.toArgb());
        target.saveArgb32Pixels(bounds, pixels);
    }

    /** Lays the image over the target with its top-left corner at (x, y); what falls outside is cut. */
    public void drawImage(RasterImage image, int x, int y) {
        Rectangle2 bounds = target.getBounds();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        int[] below = target.getPixels(bounds);
        Rectangle2 source = image.getBounds();
        int[] above = image.getPixels(source);
        for (int row = 0; row < source.getHeight(); row++) {
            int ty = y + row;
            if (ty < 0 || ty >= height) {
                continue;
            }
            for (int col = 0; col < source.getWidth(); col++) {
                int tx = x + col;
                if (tx >= 0 && tx < width) {
                    below[ty * width + tx] = over(above[row * source.getWidth() + col], below[ty * width + tx]);
                }
            }
        }
        target.saveArgb32Pixels(bounds, below);
    }

    private static int over(int src, int dst) {
        int sa = src >>> 24;
        if (sa == 255) {
            return src;
        }
        if (sa == 0) {
            return dst;
        }
        int da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        int result = outA << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            int s = src >> shift & 0xFF;
            int d = dst >> shift & 0xFF;
            int c = (s * sa + d * da * (255 - sa) / 255) / outA;
            result |= (c & 0xFF) << shift;
        }
        return result;
    }
}
