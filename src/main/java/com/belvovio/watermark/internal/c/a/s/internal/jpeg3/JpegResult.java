package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.media.raster.codec.internal.pipeline.PixelSink;

/**
 * A JPEG stream parsed by JpegReader.parseJpeg: its size, and the decoder that hands the ARGB
 * pixels of a region of it to a sink.
 */
public class JpegResult {
    private final int[] pixels;
    private final int width;
    private final int height;
    private final Decoder decoder = new Decoder();

    public JpegResult(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    /** Hands the pixels of a region of the image to a sink, with its corners. */
    public class Decoder {
        public void decode(ColorModel2 region, PixelSink sink) {
            ColorModel2 area = ColorModel2.intersect(region.getBounds(), new ColorModel2(0, 0, width, height));
            if (area.isEmpty()) {
                return;
            }
            int[] out = new int[area.getWidth() * area.getHeight()];
            for (int y = 0; y < area.getHeight(); y++) {
                System.arraycopy(pixels, (area.getY() + y) * width + area.getX(), out, y * area.getWidth(), area.getWidth());
            }
            sink.writePixels(area.getBounds(), out, new Point2(area.getX(), area.getY()), new Point2(area.getRight(), area.getBottom()));
        }
    }
}
