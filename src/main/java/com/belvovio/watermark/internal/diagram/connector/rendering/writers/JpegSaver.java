/*
 * Flattens a bitmap onto an opaque white RGB canvas and encodes it with the first JPEG writer
 * ImageIO offers, at the quality given, into the stream's output.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a bitmap as a JPEG at a quality from 0 to 100 (the JDK's JPEG writer; transparent pixels
 * go over white, as JPEG holds no alpha).
 */
public final class JpegSaver {
    private JpegSaver() {
    }

    public static void save(Bitmap bitmap, Stream stream, int quality) throws Exception {
        BufferedImage source = bitmap.getBufferedImage();
        // The canvas has no alpha channel; the white fill must come before drawImage so partly
        // transparent pixels blend with white.
        BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = rgb.createGraphics();
        try {
            graphics.setColor(Color.WHITE);
            graphics.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
            graphics.drawImage(source, 0, 0, null);
        } finally {
            graphics.dispose();
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        // Without a registered JPEG writer nothing can be written, so this throws rather than
        // leaving the stream empty.
        if (!writers.hasNext()) {
            throw new IllegalStateException("No JPEG writer");
        }
        ImageWriter writer = writers.next();
        OutputStream output = stream.toOutputStream();
        ImageOutputStream imageOutput = ImageIO.createImageOutputStream(output);
        try {
            writer.setOutput(imageOutput);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // The quality is clamped to 0..100 and scaled to the 0.0..1.0 range ImageWriteParam
            // takes: 75 gives 0.75, 150 gives 1.0, -5 gives 0.0.
            param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100.0F);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            // The writer is disposed and the image stream closed even when writing fails; closing
            // passes on any bytes it still holds before the output is flushed.
            writer.dispose();
            imageOutput.close();
        }
        output.flush();
    }
}
