package com.belvovio.watermark.internal.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a TIFF file through the JDK TIFF writer. The compression type is the TIFF
 * Compression tag value (TIFF 6.0 section 8): 0 leaves the writer's default, 1 none, 5 LZW,
 * 7 JPEG (at the given quality, 0..100), 8 and 32946 Deflate, 32773 PackBits.
 */
public class TiffWriter {
    public void write(ImageBase image, OutputStream output, int jpegQuality, int compressionType, boolean multiPage) throws IOException {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("tiff");
        if (!writers.hasNext()) {
            throw new IOException("No image writer for tiff.");
        }
        ImageWriter writer = writers.next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        String compression = compressionName(compressionType);
        if (compression != null) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType(compression);
            if (compressionType == 7) {
                param.setCompressionQuality(Math.max(0, Math.min(100, jpegQuality)) / 100f);
            }
        }
        ImageOutputStream stream = ImageIO.createImageOutputStream(output);
        try {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image.getBufferedImage(), null, null), param);
        } finally {
            writer.dispose();
            stream.flush();
        }
    }

    /** The writer holds nothing between calls. */
    public static void close() {
    }

    private static String compressionName(int compressionType) {
        switch (compressionType) {
            case 1:
                return "Uncompressed";
            case 5:
                return "LZW";
            case 7:
                return "JPEG";
            case 8:
            case 32946:
                return "Deflate";
            case 32773:
                return "PackBits";
            default:
                return null;
        }
    }
}
