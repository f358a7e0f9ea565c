package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BgrColorTable;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.tiffio.TiffStream;

/**
 * A page of a TIFF image, and the writer of a page: a baseline RGB image (TIFF 6.0, section 6)
 * of 8 bits a sample, with an unassociated alpha sample (ExtraSamples 2) where a pixel is not
 * opaque, uncompressed, in one strip, at 72 pixels an inch.
 */
public abstract class TiffPage extends RasterImage2 {
    private static final int IMAGE_WIDTH = 256;
    private static final int IMAGE_LENGTH = 257;
    private static final int BITS_PER_SAMPLE = 258;
    private static final int COMPRESSION = 259;
    private static final int PHOTOMETRIC = 262;
    private static final int STRIP_OFFSETS = 273;
    private static final int SAMPLES_PER_PIXEL = 277;
    private static final int ROWS_PER_STRIP = 278;
    private static final int STRIP_BYTE_COUNTS = 279;
    private static final int X_RESOLUTION = 282;
    private static final int Y_RESOLUTION = 283;
    private static final int PLANAR_CONFIGURATION = 284;
    private static final int RESOLUTION_UNIT = 296;
    private static final int EXTRA_SAMPLES = 338;

    private static final int SHORT = 3;
    private static final int LONG = 4;
    private static final int RATIONAL = 5;

    /**
     * Writes the rectangle of the image (the whole image where it is empty) as one page: its
     * pixel data, then its image file directory, linked from the header or the page before. The
     * pixels are written as RGB whatever the colour table.
     */
    public static void writePage(RasterImage image, TiffStream stream, boolean last, TiffOptions options, BgrColorTable palette, Rectangle2 bounds) {
        Rectangle2 area = bounds.isEmpty() ? image.getBounds() : bounds.copy();
        int width = area.getWidth();
        int height = area.getHeight();
        int[] pixels = image.getPixels(area.copy());
        boolean alpha = false;
        for (int i = 0; pixels != null && i < pixels.length && !alpha; i++) {
            alpha = (pixels[i] >>> 24) != 0xff;
        }
        int samples = alpha ? 4 : 3;
        byte[] data = new byte[width * height * samples];
        for (int i = 0, j = 0; pixels != null && i < width * height; i++) {
            int argb = pixels[i];
            data[j++] = (byte) (argb >> 16);
            data[j++] = (byte) (argb >> 8);
            data[j++] = (byte) argb;
            if (alpha) {
                data[j++] = (byte) (argb >>> 24);
            }
        }

        long dataOffset = stream.getPosition();
        stream.writeBytes(data);
        if ((stream.getPosition() & 1) != 0) {
            stream.writeBytes(new byte[1]);
        }
        long bitsOffset = stream.getPosition();
        for (int i = 0; i < samples; i++) {
            stream.writeShort(8);
        }
        long resolutionOffset = stream.getPosition();
        stream.writeInt(72);
        stream.writeInt(1);

        stream.linkDirectory();
        int entries = alpha ? 14 : 13;
        stream.writeShort(entries);
        writeEntry(stream, IMAGE_WIDTH, LONG, 1, width);
        writeEntry(stream, IMAGE_LENGTH, LONG, 1, height);
        writeEntry(stream, BITS_PER_SAMPLE, SHORT, samples, bitsOffset);
        writeShortEntry(stream, COMPRESSION, 1);
        writeShortEntry(stream, PHOTOMETRIC, 2);
        writeEntry(stream, STRIP_OFFSETS, LONG, 1, dataOffset);
        writeShortEntry(stream, SAMPLES_PER_PIXEL, samples);
        writeEntry(stream, ROWS_PER_STRIP, LONG, 1, height);
        writeEntry(stream, STRIP_BYTE_COUNTS, LONG, 1, data.length);
        writeEntry(stream, X_RESOLUTION, RATIONAL, 1, resolutionOffset);
        writeEntry(stream, Y_RESOLUTION, RATIONAL, 1, resolutionOffset);
        writeShortEntry(stream, PLANAR_CONFIGURATION, 1);
        writeShortEntry(stream, RESOLUTION_UNIT, 2);
        if (alpha) {
            writeShortEntry(stream, EXTRA_SAMPLES, 2);
        }
        stream.writeNextLink(last);
    }

    private static void writeEntry(TiffStream stream, int tag, int type, long count, long value) {
        stream.writeShort(tag);
        stream.writeShort(type);
        stream.writeInt(count);
        stream.writeInt(value);
    }

    /**
     * An entry of one SHORT value, which sits in the first two bytes of the value field.
     */
    private static void writeShortEntry(TiffStream stream, int tag, int value) {
        stream.writeShort(tag);
        stream.writeShort(SHORT);
        stream.writeInt(1);
        stream.writeShort(value);
        stream.writeShort(0);
    }
}
