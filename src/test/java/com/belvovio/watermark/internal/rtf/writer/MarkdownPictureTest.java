/*
 * Builds a document with text followed by an inserted PNG and saves it in format 44. The picture
 * must come out as a Markdown image with empty alt text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class MarkdownPictureTest {
    /** A picture saved as Markdown is an image whose destination is a data URI of the picture. */
    @Test
    void pictureIsAnImage() throws Exception {
        // A 4 by 2 RGB image, left black, is enough to produce real PNG bytes.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("A ");
        builder.insertImage(png.toByteArray(), 40, 20);
        ByteArrayOutputStream markdown = new ByteArrayOutputStream();
        document.saveToStream(markdown, 44);
        String text = markdown.toString("UTF-8");
        // The base64 must match the inserted PNG bytes exactly, so the picture has to be written
        // as stored and not re-encoded; angle brackets enclose the destination.
        assertTrue(text.contains("A ![](<data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + ">)"), text);
    }
}
