/*
 * Turns JPEG data at a stream's position into pixels through the JDK's ImageIO readers. load wraps
 * the decoded BufferedImage in a JpegImage. parseJpeg returns packed ARGB ints in a JpegResult;
 * when the options carry both quantization and Huffman tables, setTables first places them on the
 * read parameters by id. Read errors and data no reader accepts both become ImageLoadException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.JpegImage;
import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;

import com.belvovio.watermark.internal.c.a.s.internal.jpeg.HuffmanTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.QuantTable;
import com.belvovio.watermark.internal.c.a.s.internal.jpegoptions.JpegOptions;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.jpeg.JPEGHuffmanTable;
import javax.imageio.plugins.jpeg.JPEGImageReadParam;
import javax.imageio.plugins.jpeg.JPEGQTable;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads a JPEG image (ITU T.81) from a stream's position through the JDK's JPEG reader.
 */
public class JpegReader {
    /**
     * The image read from the stream; the options are not used.
     */
    public JpegImage load(SubStream stream, Object options) {
        BufferedImage image;
        try {
            // ImageIO.read tries every registered reader, so any format the JDK knows also loads
            // here. It returns null when none accepts the data.
            image = ImageIO.read(stream.getBaseStream().toInputStream());
        } catch (IOException e) {
            throw new ImageLoadException("Cannot read the JPEG image: " + e.getMessage());
        }
        if (image == null) {
            throw new ImageLoadException("The data is not a JPEG image.");
        }
        return new JpegImage(image);
    }

    /**
     * Reads a JPEG stream from the stream's position with the options' tables for an abbreviated
     * stream (T.81 B.4): the samples of a stream whose colour mode is RGB (2) are taken as they
     * stand, greyscale samples are taken as grey levels, the others are converted to RGB as the
     * JDK's reader does (YCbCr).
     */
    public static JpegResult parseJpeg(SubStream stream, JpegOptions options) {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg");
        if (!readers.hasNext()) {
            throw new ImageLoadException("No JPEG reader is available.");
        }
        // Only the first JPEG reader is used; the finally block disposes of it on every path.
        ImageReader reader = readers.next();
        try {
            ImageInputStream input = ImageIO.createImageInputStream(stream.getBaseStream().toInputStream());
            // seekForwardOnly and ignoreMetadata are both true, so only image 0 can be read and
            // metadata is skipped.
            reader.setInput(input, true, true);
            JPEGImageReadParam param = new JPEGImageReadParam();
            // Tables are set only when both arrays are present; otherwise the stream must define
            // its own tables.
            if (options != null && options.getQuantTables() != null && options.getHuffmanTables() != null) {
                setTables(param, options.getQuantTables(), options.getHuffmanTables());
            }
            int width;
            int height;
            int[] pixels;
            // readRaster gives the decoded samples with no colour conversion, so RGB samples are
            // packed as they stand.
            if (options != null && options.getColorMode() == 2) {
                Raster raster = reader.readRaster(0, param);
                width = raster.getWidth();
                height = raster.getHeight();
                pixels = new int[width * height];
                int bands = raster.getNumBands();
                int[] sample = new int[bands];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        raster.getPixel(raster.getMinX() + x, raster.getMinY() + y, sample);
                        int r = sample[0];
                        // With fewer than three bands, the first band is copied to all three
                        // channels. For example, one band with sample 90 gives 0xFF5A5A5A.
                        int g = bands > 2 ? sample[1] : r;
                        int b = bands > 2 ? sample[2] : r;
                        // Samples are taken as 8-bit values, and alpha is forced opaque. For
                        // example, r=255, g=128, b=0 packs to 0xFFFF8000.
                        pixels[y * width + x] = 0xFF000000 | r << 16 | g << 8 | b;
                    }
                }
            } else {
                BufferedImage image = reader.read(0, param);
                width = image.getWidth();
                height = image.getHeight();
                if (image.getRaster().getNumBands() == 1) {
                    // A greyscale JPEG holds display grey levels; the JDK's grey image would take
                    // them as linear and lighten them in getRGB.
                    Raster grey = image.getRaster();
                    pixels = new int[width * height];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            int v = grey.getSample(grey.getMinX() + x, grey.getMinY() + y, 0);
                            pixels[y * width + x] = 0xFF000000 | v << 16 | v << 8 | v;
                        }
                    }
                } else {
                    // getRGB returns row-major ARGB with a scan size of width, which is the layout
                    // JpegResult indexes by y * width + x.
                    pixels = image.getRGB(0, 0, width, height, null, 0, width);
                }
            }
            return new JpegResult(pixels, width, height);
        } catch (IOException e) {
            throw new ImageLoadException("Cannot read the JPEG image: " + e.getMessage());
        } finally {
            reader.dispose();
        }
    }

    /** The tables in the slots of their ids (T.81 B.2.4.1, B.2.4.2). */
    private static void setTables(JPEGImageReadParam param, QuantTable[] quantTables, HuffmanTable[] huffmanTables) {
        JPEGQTable[] q = new JPEGQTable[4];
        int qCount = 0;
        for (QuantTable table : quantTables) {
            // Masking keeps the id to slot 0 to 3, so id 5 lands in slot 1. A later table with the
            // same slot replaces an earlier one.
            int id = table.getId() & 3;
            q[id] = new JPEGQTable(table.values.clone());
            // The count is the highest slot used plus one, so a gap, such as only slot 2 filled,
            // passes null entries below it.
            qCount = Math.max(qCount, id + 1);
        }
        JPEGHuffmanTable[] dc = new JPEGHuffmanTable[4];
        JPEGHuffmanTable[] ac = new JPEGHuffmanTable[4];
        int dcCount = 0;
        int acCount = 0;
        for (HuffmanTable table : huffmanTables) {
            byte[] counts = table.getBitCounts();
            short[] lengths = new short[16];
            int total = 0;
            for (int i = 0; i < 16; i++) {
                // The bit counts are read from index 1: entry i + 1 holds the number of codes of
                // length i + 1, and index 0 is not read.
                lengths[i] = (short) (counts[i + 1] & 0xFF);
                total += lengths[i];
            }
            // Only the first total values are copied, the sum of the sixteen code counts; any
            // values beyond that are ignored.
            short[] values = new short[total];
            for (int i = 0; i < total; i++) {
                values[i] = (short) (table.getValues()[i] & 0xFF);
            }
            int id = table.getTableId() & 3;
            // Class 0 is DC; any other class is treated as AC.
            if (table.getTableClass() == 0) {
                dc[id] = new JPEGHuffmanTable(lengths, values);
                dcCount = Math.max(dcCount, id + 1);
            } else {
                ac[id] = new JPEGHuffmanTable(lengths, values);
                acCount = Math.max(acCount, id + 1);
            }
        }
        // If any kind of table is missing, the parameters are left as they were, and the reader
        // uses the tables in the stream.
        if (qCount > 0 && dcCount > 0 && acCount > 0) {
            JPEGQTable[] qs = new JPEGQTable[qCount];
            System.arraycopy(q, 0, qs, 0, qCount);
            JPEGHuffmanTable[] dcs = new JPEGHuffmanTable[dcCount];
            System.arraycopy(dc, 0, dcs, 0, dcCount);
            JPEGHuffmanTable[] acs = new JPEGHuffmanTable[acCount];
            System.arraycopy(ac, 0, acs, 0, acCount);
            param.setDecodeTables(qs, dcs, acs);
        }
    }
}
