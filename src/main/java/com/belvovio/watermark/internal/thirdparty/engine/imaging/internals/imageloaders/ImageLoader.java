/*
 * Wraps one complete JPEG stream and finds its size before any pixels are decoded. The constructor
 * scans the markers for the first frame header, records width, height and frame type, and throws
 * if there is none. The inner JpegDecoder shares these fields. Each decode() call clips the area
 * to the frame and opens a fresh JDK JPEG reader on the whole stream, reading only that region as
 * raw samples. toArgb then turns those samples into opaque pixels according to the photometric
 * value.
 */
package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.imageloaders;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.PixelSink;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * A JPEG stream of a strip or tile, whole (ITU T.81): its frame header read, its areas decoded by
 * the JDK's JPEG reader without colour conversion and turned into ARGB pixels by the colour space
 * the image gives its samples (TIFF PhotometricInterpretation: YCbCr as JFIF converts it, RGB as
 * it stands, grey with black or white at zero, CMYK).
 */
public class ImageLoader {
    /**
     * The whole stream, from SOI to EOI, as ImageLoaderFactory assembles it.
     */
    private final byte[] jpeg;
    /**
     * -1 when no colour space was given. Only 0, 5 and 6 change the conversion in toArgb.
     */
    private final int photometric;
    private final JpegDecoder decoder = new JpegDecoder();
    private int width;
    private int height;
    /**
     * Stays -1 only until readFrameHeader succeeds; since the constructor throws otherwise, a
     * built loader always has a frame marker.
     */
    private int frameType = -1;

    ImageLoader(byte[] jpeg, int photometric) {
        this.jpeg = jpeg;
        this.photometric = photometric;
        readFrameHeader();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public JpegDecoder getDecoder() {
        return decoder;
    }

    private void readFrameHeader() {
        // Starts after the two SOI bytes.
        int i = 2;
        while (i + 3 < jpeg.length) {
            if ((jpeg[i] & 0xFF) != 0xFF) {
                i++;
                continue;
            }
            int marker = jpeg[i + 1] & 0xFF;
            // A run of 0xFF bytes is fill before a marker, so the scan moves to the last 0xFF.
            if (marker == 0xFF) {
                i++;
                continue;
            }
            int length = ((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF);
            // SOF0 to SOF15, leaving out DHT (0xC4), JPG (0xC8) and DAC (0xCC), which share the
            // range.
            boolean frame = marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC;
            // Needs the bytes through i + 8: length (2), precision (1), height (2) and width (2).
            if (frame && i + 8 < jpeg.length) {
                frameType = marker;
                height = ((jpeg[i + 5] & 0xFF) << 8) | (jpeg[i + 6] & 0xFF);
                width = ((jpeg[i + 7] & 0xFF) << 8) | (jpeg[i + 8] & 0xFF);
                return;
            }
            // Jumps over the marker and its segment; the length counts its own two bytes.
            i += 2 + length;
        }
        throw new ImageException("The JPEG stream of the strip has no frame header.");
    }

    /** Decodes areas of the stream into ARGB pixels. */
    public class JpegDecoder {
        /** Whether the frame is lossless (SOF3, SOF7, SOF11, SOF15). */
        public boolean isLossless() {
            return frameType == 0xC3 || frameType == 0xC7 || frameType == 0xCB || frameType == 0xCF;
        }

        /** Hands the pixels of the area (clipped to the frame) to the sink. */
        public void decode(Rectangle2 area, PixelSink sink) {
            // Example: area (10, 10, 50, 50) on a 40 × 30 frame becomes (10, 10, 30, 20); an area
            // outside the frame writes nothing.
            Rectangle2 bounds = Rectangle2.intersect(area, new Rectangle2(0, 0, width, height));
            if (bounds.isEmpty()) {
                return;
            }
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg");
            if (!readers.hasNext()) {
                throw new ImageException("No JPEG reader is available.");
            }
            ImageReader reader = readers.next();
            try {
                // The full stream is read from memory on every call; no reader is kept between
                // calls.
                reader.setInput(new MemoryCacheImageInputStream(new ByteArrayInputStream(jpeg)));
                ImageReadParam param = reader.getDefaultReadParam();
                param.setSourceRegion(new java.awt.Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
                // readRaster applies no colour conversion, so the samples arrive in the stream's
                // own space and toArgb converts them.
                Raster raster = reader.readRaster(0, param);
                // The sink gets a copy of the clipped bounds, its pixels, and its top-left and
                // right-bottom corners.
                sink.write(bounds.copy(), toArgb(raster), new Point2(bounds.getX(), bounds.getY()),
                        new Point2(bounds.getRight(), bounds.getBottom()));
            } catch (IOException e) {
                throw new ImageException("The JPEG stream of the strip cannot be decoded.", e);
            } finally {
                // Released in finally so a failed read still frees the reader.
                reader.dispose();
            }
        }
    }

    private int[] toArgb(Raster raster) {
        int w = raster.getWidth();
        int h = raster.getHeight();
        int bands = raster.getNumBands();
        int[] pixels = new int[w * h];
        int[] sample = new int[bands];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The raster's own minimum coordinates are added because a region raster need not
                // start at 0.
                raster.getPixel(raster.getMinX() + x, raster.getMinY() + y, sample);
                int r;
                int g;
                int b;
                // One or two bands are grey, and only the first is used. With WhiteIsZero (0) it
                // is inverted, so sample 0 becomes 255.
                if (bands < 3) {
                    int v = photometric == 0 ? 255 - sample[0] : sample[0];
                    r = v;
                    g = v;
                    b = v;
                } else if (bands >= 4 && photometric == 5) {
                    int k = 255 - sample[3];
                    r = (255 - sample[0]) * k / 255;
                    g = (255 - sample[1]) * k / 255;
                    b = (255 - sample[2]) * k / 255;
                } else if (photometric == 6) {
                    double yy = sample[0];
                    double cb = sample[1] - 128;
                    double cr = sample[2] - 128;
                    r = clamp(yy + 1.402 * cr);
                    g = clamp(yy - 0.344136 * cb - 0.714136 * cr);
                    b = clamp(yy + 1.772 * cb);
                } else {
                    r = sample[0];
                    g = sample[1];
                    b = sample[2];
                }
                // Alpha is always opaque.
                pixels[y * w + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return pixels;
    }

    private static int clamp(double value) {
        // Rounds first, then clamps to 0..255; for example, -3.2 becomes 0 and 255.6 becomes 255.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
