/*
 * Saves a document holding an inserted PNG and checks the \pict group the writer emits. Then
 * parses a hand-written \*\shppict picture that has a \nonshppict fallback, and checks that one
 * picture shape comes back with the same PNG bytes and size. Both tests make a 4 by 2 pixel image
 * in memory with ImageIO.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class RtfPictureSaveTest {
    /** A picture saved as RTF is a \pict group of its PNG, in its size in pixels and in the shape's size in twips. */
    @Test
    void pictureIsSaved() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Picture: ");
        // Inserted at 40 by 20 points, which the writer gives as goal sizes of 800 and 400 twips,
        // at 20 twips per point.
        builder.insertImage(png.toByteArray(), 40, 20);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 42);
        String rtf = saved.toString("US-ASCII");
        // \picw and \pich carry the image's size of 4 by 2 pixels, and the hex data begins with
        // the PNG's first four bytes.
        assertTrue(rtf.contains("{\\pict\\pngblip\\picw4\\pich2\\picwgoal800\\pichgoal400 89504e47"), rtf);
    }

    /** An RTF picture (here in Word's \*\shppict, with its \nonshppict copy) is read as a picture of its image, in its goal size. */
    @Test
    void pictureIsRead(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        StringBuilder hex = new StringBuilder();
        for (byte b : png.toByteArray()) {
            // Masking with 0xFF turns each signed byte into a value from 0 to 255, so each byte
            // gives exactly two lowercase hex digits.
            hex.append(String.format("%02x", b & 0xFF));
        }
        java.nio.file.Path file = dir.resolve("picture.rtf");
        java.nio.file.Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard A {\\*\\shppict{\\pict{\\*\\picprop}\\pngblip\\picw4\\pich2"
                + "\\picwgoal800\\pichgoal400 " + hex + "}}{\\nonshppict{\\pict\\wmetafile8 0100}} B\\par}").getBytes("US-ASCII"));
        WordDocument reread = new WordDocument(file.toString());
        StringBuilder text = new StringBuilder();
        ShapeBase picture = null;
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            // The last shape seen is kept; the expected text holds one picture marker, so the
            // \nonshppict copy must not add a second shape.
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
                text.append("[picture]");
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        org.junit.jupiter.api.Assertions.assertEquals("A [picture] B", text.toString().trim());
        org.junit.jupiter.api.Assertions.assertArrayEquals(png.toByteArray(), picture.getImageData().getImageBytes());
        // Goal sizes of 800 and 400 twips read back as 40 and 20 points; the 0.01 tolerance allows
        // for rounding.
        org.junit.jupiter.api.Assertions.assertEquals(40.0, picture.getWidth(), 0.01);
        org.junit.jupiter.api.Assertions.assertEquals(20.0, picture.getHeight(), 0.01);
    }
}
