package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.options.WebPOptions;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.webp.lossless.PixelSource;

/**
 * Writes a rectangle of a raster image as a WebP file (the RIFF container of the WebP container
 * specification) holding one lossless VP8L image.
 */
final class WebPWriter {
    /** The effort of the encoder's transform search (0 to 100; the image is lossless at any). */
    private static final float QUALITY = 75f;

    private WebPWriter() {
    }

    static void save(ImageSource image, ImageStream stream, Rectangle2 bounds, WebPOptions options) {
        int[] argb = image.loadArgbPixels(bounds);
        long start = stream.getPosition();
        // "RIFF", the size (written when the chunk is done), "WEBP"
        stream.write(new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'}, 0, 12);
        new PixelSource(stream, QUALITY).encode(argb, bounds.getWidth(), bounds.getHeight());
        long end = stream.getPosition();
        long size = end - start - 8;
        stream.setPosition(start + 4);
        stream.write(new byte[]{(byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)}, 0, 4);
        stream.setPosition(end);
    }
}
