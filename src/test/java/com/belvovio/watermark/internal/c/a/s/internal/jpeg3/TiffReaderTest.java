/*
 * Writes TIFF files, either with the javax.imageio TIFF writer or with the project's own
 * TiffImage. It copies the bytes into a MemoryStream rewound to 0, reads them back through
 * TiffReader.read over a SubStream, and compares loadArgbPixels with the source pixels. Each test
 * covers one decode path: Deflate strips, unsigned SHORT fields, big-endian 16-bit samples, and
 * greyscale JPEG strips.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImage;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.util.MemoryStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;

class TiffReaderTest {

    /** Compression 8 is Deflate (a zlib stream): its strips decode to the pixels written. */
    @Test
    void readsDeflateStrips() throws Exception {
        BufferedImage source = new BufferedImage(13, 7, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 13; x++)
                source.setRGB(x, y, 0xFF000000 | (x * 19) << 16 | (y * 31) << 8 | (x * y));
        // This takes the first TIFF writer that ImageIO offers; if none is registered, next()
        // throws NoSuchElementException.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the image stream, so every byte reaches the array before
        // toByteArray is called.
        try (ImageOutputStream output = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(output);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType("Deflate");
            writer.write(null, new IIOImage(source, null, null), param);
        }
        byte[] data = bytes.toByteArray();
        MemoryStream stream = new MemoryStream();
        stream.write(data, 0, data.length);
        // Writing leaves the position at the end of the data, so it is reset to 0 before the
        // reader starts.
        stream.setPosition(0);

        RasterImageBase image = new TiffReader().read(new SubStream(stream.getBaseStream()), null);
        // The region 0, 0, 13, 7 covers the whole image, and the pixels come back row by row at
        // index y * 13 + x.
        int[] pixels = image.loadArgbPixels(new ColorModel2(0, 0, 13, 7));
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 13; x++)
                assertEquals(source.getRGB(x, y), pixels[y * 13 + x]);
    }

    /** A SHORT field of 32768 or more (here the strip's 36000 bytes) reads as the unsigned number. */
    @Test
    void readsShortFieldsUnsigned() {
        int width = 600, height = 20;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xFF000000 | (i * 2654435 & 0xFFFFFF);
        TiffFrame frame = new TiffFrame(new TiffOptions(3), width, height);
        frame.setPixels(new ColorModel2(0, 0, width, height), pixels);
        MemoryStream output = new MemoryStream();
        new TiffImage(new TiffFrame[] {frame}).save(output.getBaseStream());
        byte[] data = output.toArray();
        MemoryStream stream = new MemoryStream();
        stream.write(data, 0, data.length);
        stream.setPosition(0);

        RasterImageBase image = new TiffReader().read(new SubStream(stream.getBaseStream()), null);
        // 600 x 20 is 12000 pixels, and the strip of 36000 bytes is larger than 32767, the biggest
        // signed 16-bit value.
        assertEquals(width, image.getWidth());
        int[] read = image.loadArgbPixels(new ColorModel2(0, 0, width, height));
        for (int i = 0; i < pixels.length; i++)
            assertEquals(pixels[i], read[i]);
    }

    /** 16-bit samples are in the file's byte order: a big-endian grey image reads its high bytes. */
    @Test
    void readsSixteenBitSamplesInFileByteOrder() throws Exception {
        BufferedImage source = new BufferedImage(9, 4, BufferedImage.TYPE_USHORT_GRAY);
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 9; x++)
                source.getRaster().setSample(x, y, 0, x * 7000 + y * 300 + 17);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream output = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(output);
            writer.write(source);
        }
        byte[] data = bytes.toByteArray();
        // The first byte 'M' confirms the writer chose big-endian "MM" order, which is the case
        // this test covers.
        assertEquals('M', data[0]);
        MemoryStream stream = new MemoryStream();
        stream.write(data, 0, data.length);
        stream.setPosition(0);

        RasterImageBase image = new TiffReader().read(new SubStream(stream.getBaseStream()), null);
        int[] pixels = image.loadArgbPixels(new ColorModel2(0, 0, 9, 4));
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 9; x++) {
                // The expected 8-bit level is the high byte: for example, 7017 at (1,0) shifts
                // down to 27.
                int high = source.getRaster().getSample(x, y, 0) >> 8;
                // The delta of 1.0 allows the read level to differ from the high byte by one step.
                assertEquals(high, pixels[y * 9 + x] & 0xFF, 1.0);
            }
    }

    /** A greyscale JPEG strip gives its grey levels as they stand, not lightened as linear grey. */
    @Test
    void readsGreyJpegStripsAsGreyLevels() throws Exception {
        BufferedImage source = new BufferedImage(16, 8, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 16; x++)
                source.getRaster().setSample(x, y, 0, 40 + x * 4 + y);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream output = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(output);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType("JPEG");
            writer.write(null, new IIOImage(source, null, null), param);
        }
        byte[] data = bytes.toByteArray();
        // JPEG is lossy, so the expected levels come from ImageIO decoding the same file, not from
        // the source image.
        BufferedImage expected = ImageIO.read(new java.io.ByteArrayInputStream(data));
        MemoryStream stream = new MemoryStream();
        stream.write(data, 0, data.length);
        stream.setPosition(0);

        RasterImageBase image = new TiffReader().read(new SubStream(stream.getBaseStream()), null);
        int[] pixels = image.loadArgbPixels(new ColorModel2(0, 0, 16, 8));
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 16; x++)
                assertEquals(expected.getRaster().getSample(x, y, 0), pixels[y * 16 + x] & 0xFF, 1.0);
    }
}
