/*
 * Decodes every frame of a TIFF file into pixels up front and records each frame's tags in its own
 * TiffOptions. The first frame's pixels become this image's own, and that frame is the active one.
 * The file's bytes are kept behind one MemoryStream. The static write goes the other way: it
 * adapts the pixels to the requested compression, maps the TIFF Compression code to a writer
 * compression name, can override RowsPerStrip, and writes a single image.
 */
package com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.pdf.internal.options.TiffOptions;
import com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A TIFF image (TIFF 6.0) read through the TIFF reader of javax.imageio: its frames, the first
 * of them active, each with the options its directory gives (Compression, BitsPerSample,
 * PhotometricInterpretation, RowsPerStrip, StripOffsets, StripByteCounts), and the file's data.
 */
public class TiffImage extends ImagingImage {
    private final TiffFrame[] frames;
    private final DataStreamContainer container;

    private TiffImage(TiffFrame[] frames, byte[] data) {
        // The image's own pixels are the first frame's, the same frame getActiveFrame returns.
        super(frames[0].getDecodedPixels());
        this.frames = frames;
        this.container = new DataStreamContainer(data);
    }

    /** The TIFF image of the file's bytes. */
    public static TiffImage read(byte[] data) {
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            try {
                reader.setInput(input);
                // Passing true lets the reader scan the whole file to count its directories. A
                // count below 1 is rejected before any array is built, so frames[0] above always
                // exists.
                int count = reader.getNumImages(true);
                if (count < 1) {
                    throw new RenderException("The TIFF file has no image.");
                }
                TiffFrame[] frames = new TiffFrame[count];
                for (int i = 0; i < count; i++) {
                    BufferedImage pixels = reader.read(i);
                    // Every frame is fully decoded here, so a file of many large frames holds all
                    // their pixels in memory at once.
                    frames[i] = new TiffFrame(pixels, optionsOf(reader.getImageMetadata(i)));
                }
                return new TiffImage(frames, data);
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            throw new RenderException(e.getMessage(), e);
        }
    }

    private static TiffOptions optionsOf(IIOMetadata metadata) throws IOException {
        TiffOptions options = new TiffOptions(0);
        TIFFDirectory directory = TIFFDirectory.createFromMetadata(metadata);
        TIFFField compression = directory.getTIFFField(BaselineTIFFTagSet.TAG_COMPRESSION);
        if (compression != null) {
            // Only the first value of each single-valued tag is taken.
            options.setCompression(compression.getAsInt(0));
        }
        TIFFField bits = directory.getTIFFField(BaselineTIFFTagSet.TAG_BITS_PER_SAMPLE);
        if (bits != null) {
            // BitsPerSample has one value per sample. For example, 8-bit RGB gives [8, 8, 8] and a
            // bilevel frame gives [1].
            int[] values = new int[bits.getCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = bits.getAsInt(i);
            }
            options.setBitsPerSample(values);
        }
        TIFFField photometric = directory.getTIFFField(BaselineTIFFTagSet.TAG_PHOTOMETRIC_INTERPRETATION);
        if (photometric != null) {
            options.setPhotometric(photometric.getAsLong(0));
        }
        TIFFField rows = directory.getTIFFField(BaselineTIFFTagSet.TAG_ROWS_PER_STRIP);
        if (rows != null) {
            options.setRowsPerStrip(rows.getAsLong(0));
        }
        // A missing strip tag becomes an empty array rather than null, so readers of the options
        // need no null check.
        options.setStripOffsets(longs(directory.getTIFFField(BaselineTIFFTagSet.TAG_STRIP_OFFSETS)));
        options.setStripByteCounts(longs(directory.getTIFFField(BaselineTIFFTagSet.TAG_STRIP_BYTE_COUNTS)));
        return options;
    }

    private static long[] longs(TIFFField field) {
        if (field == null) {
            return new long[0];
        }
        long[] values = new long[field.getCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = field.getAsLong(i);
        }
        return values;
    }

    /** The frame the image's operations work on: the first. */
    public TiffFrame getActiveFrame() {
        return frames[0];
    }

    public TiffFrame[] getFrames() {
        // Only the array is cloned: callers can't reorder the frames, but they share the same
        // frame objects.
        return frames.clone();
    }

    /** The data of the TIFF file. */
    public DataStreamContainer getDataStreamContainer() {
        return container;
    }

    /**
     * Writes the pixels as a TIFF file with the options: its compression (bilevel for the CCITT
     * ones and for one bit a sample; the CCITT codings code runs of white and black, so their data
     * does not depend on the photometric interpretation the writer records) and its rows per strip
     * (at most the image's height).
     */
    public static void write(BufferedImage pixels, TiffOptions options, OutputStream output) {
        int compression = options.getCompression();
        // Codes 2, 3 and 4 are the CCITT ones. As an example, code 1 with BitsPerSample [1] is
        // also bilevel, while code 1 with [8, 8, 8] is not.
        boolean bilevel = compression == 2 || compression == 3 || compression == 4
                || (options.getBitsPerSample() != null && options.getBitsPerSample().length == 1
                && options.getBitsPerSample()[0] == 1);
        BufferedImage image = pixels;
        if (bilevel) {
            // In TIFF, photometric 0 is WhiteIsZero, so palette index 0 is made white (255) and
            // index 1 black. Otherwise index 0 is black.
            boolean whiteIsZero = options.getPhotometric() == 0;
            byte[] levels = whiteIsZero ? new byte[]{(byte) 255, 0} : new byte[]{0, (byte) 255};
            IndexColorModel model = new IndexColorModel(1, 2, levels, levels, levels);
            image = new BufferedImage(pixels.getWidth(), pixels.getHeight(), BufferedImage.TYPE_BYTE_BINARY, model);
            java.awt.Graphics2D g = image.createGraphics();
            try {
                // The canvas is painted white first so that transparent source pixels come out
                // white. drawImage then maps each colour onto one of the two palette levels.
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, pixels.getWidth(), pixels.getHeight());
                g.drawImage(pixels, 0, 0, null);
            } finally {
                g.dispose();
            }
        } else if (pixels.getColorModel().hasAlpha() && compression == 7) {
            image = ImagingImage.opaque(pixels);
        }
        // null for codes with no name below, such as 1 or 6, which turns compression off.
        String type = compressionName(compression);
        try {
            ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
            ImageOutputStream out = ImageIO.createImageOutputStream(output);
            try {
                writer.setOutput(out);
                ImageWriteParam param = writer.getDefaultWriteParam();
                if (type != null) {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionType(type);
                } else {
                    param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
                }
                // The default metadata is built from the final image's type and the write
                // parameters, so its tags match the pixels that will be written.
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
                if (options.getRowsPerStrip() > 0) {
                    TIFFDirectory directory = TIFFDirectory.createFromMetadata(metadata);
                    // Clamped to the height. For example, 64 rows per strip on a 40-row image
                    // gives 40, one strip.
                    long rows = Math.min(options.getRowsPerStrip(), image.getHeight());
                    TIFFTag tag = BaselineTIFFTagSet.getInstance().getTag(BaselineTIFFTagSet.TAG_ROWS_PER_STRIP);
                    // TIFFDirectory.addTIFFField replaces any RowsPerStrip field the default
                    // metadata already had.
                    directory.addTIFFField(new TIFFField(tag, TIFFTag.TIFF_LONG, 1, new long[]{rows}));
                    metadata = directory.getAsMetadata();
                }
                writer.write(null, new IIOImage(image, null, metadata), param);
            } finally {
                // Closing the image output stream flushes what was written into output before the
                // writer is released.
                out.close();
                writer.dispose();
            }
        } catch (IOException e) {
            throw new RenderException(e.getMessage(), e);
        }
    }

    /**
     * Maps a TIFF Compression tag value to the compression type name the javax.imageio TIFF writer
     * accepts.
     */
    private static String compressionName(int code) {
        switch (code) {
            case 2: return "CCITT RLE";
            case 3: return "CCITT T.4";
            case 4: return "CCITT T.6";
            case 5: return "LZW";
            case 7: return "JPEG";
            case 8: return "ZLib";
            case 32946: return "Deflate";
            case 32773: return "PackBits";
            default: return null;
        }
    }

    /** The data of a TIFF file: one stream over its bytes, its position kept between calls. */
    public static final class DataStreamContainer {
        private final MemoryStream stream;

        DataStreamContainer(byte[] data) {
            // The stream wraps the bytes that were passed to read. Every caller of getStream and
            // toInputStream shares this one stream.
            this.stream = new MemoryStream(data);
        }

        public MemoryStream getStream() {
            return stream;
        }

        /** The stream from its current position. */
        public InputStream toInputStream() {
            return stream.toInputStream();
        }
    }
}
