/*
 * Encodes a bitmap as JPEG into a stream. The image is first flattened onto an opaque RGB copy,
 * then handed to the first JPEG writer ImageIO lists, with an explicit quality. The encoded bytes
 * reach the stream only after encoding has succeeded.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imageformat;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a bitmap as JPEG at a quality from 0 to 100 (through the JDK's JPEG writer).
 */
public final class ImageExporter {
    private ImageExporter() {
    }

    public static void export(Bitmap bitmap, Stream stream, int quality) {
        BufferedImage source = bitmap.getBufferedImage();
        BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = rgb.createGraphics();
        try {
            // JPEG holds no alpha, so transparent pixels are painted over white; a fully
            // transparent pixel comes out white rather than black.
            g.drawImage(source, 0, 0, java.awt.Color.WHITE, null);
        } finally {
            g.dispose();
        }
        // Encoding goes to memory first, so a failed encode writes nothing to the stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream output = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(output);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // Quality is clamped to 0..100 and scaled to ImageIO's 0..1 range; 150 becomes 1.0 and
            // 75 becomes 0.75.
            param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } catch (IOException e) {
            throw new InvalidOperationException("The image cannot be encoded.", e);
        } finally {
            writer.dispose();
        }
        byte[] data = out.toByteArray();
        stream.write(data, 0, data.length);
    }
}
