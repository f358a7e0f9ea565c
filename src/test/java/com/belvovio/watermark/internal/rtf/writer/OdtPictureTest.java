/*
 * Covers pictures in format-60 packages in three ways. The first inserts a 4x2 PNG at 40 by 20
 * between "A " and " B", saves and reloads it, and walks the nodes in pre-order to check text
 * order, image bytes and size. The second builds a package by hand whose draw:image names its
 * Pictures/a.png entry, and checks the image is loaded from that entry. The third places a picture
 * on the page behind the text and checks that its wrap, anchoring, offsets and width come back.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtPictureTest {
    /** A picture saved as ODT is a frame of its image in its size, read back as a picture. */
    @Test
    void pictureIsSavedAndRead(@TempDir Path dir) throws Exception {
        // Pixel content does not matter, because only the encoded PNG bytes are compared.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("A ");
        // 40 and 20 are in the units that getWidth and getHeight report on reload.
        builder.insertImage(png.toByteArray(), 40, 20);
        builder.write(" B");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 60);
        Path file = dir.resolve("picture.odt");
        Files.write(file, saved.toByteArray());

        WordDocument reread = new WordDocument(file.toString());
        StringBuilder text = new StringBuilder();
        ShapeBase picture = null;
        // nextPreOrder(null) walks the whole tree from the document node until it returns null.
        // The last ShapeBase seen is kept, which here is the only one.
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
                text.append("[picture]");
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // trim removes whitespace only at the ends, so the spaces around [picture] still count.
        assertEquals("A [picture] B", text.toString().trim());
        // The bytes must match exactly, so the image passes through both the save and the load
        // unchanged.
        assertArrayEquals(png.toByteArray(), picture.getImageData().getImageBytes());
        assertEquals(40.0, picture.getWidth(), 0.01);
        assertEquals(20.0, picture.getHeight(), 0.01);
    }

    /** A picture of the package (draw:image naming its part) is read too. */
    @Test
    void packagedPictureIsRead(@TempDir Path dir) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        Path file = dir.resolve("packaged.odt");
        // Only three entries are written: mimetype first, then content.xml, then the image under
        // the name its href uses.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes("US-ASCII"));
            zip.putNextEntry(new java.util.zip.ZipEntry("content.xml"));
            // NAMESPACES supplies the declarations for the office, text, draw and svg prefixes,
            // and xlink is declared separately for the href.
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content" + StyleWriterContext.NAMESPACES
                    + " xmlns:xlink=\"http://www.w3.org/1999/xlink\" office:version=\"1.2\"><office:body><office:text><text:p>"
                    + "<draw:frame svg:width=\"2cm\" svg:height=\"1cm\"><draw:image xlink:href=\"Pictures/a.png\"/></draw:frame>"
                    + "</text:p></office:text></office:body></office:document-content>").getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("Pictures/a.png"));
            zip.write(png.toByteArray());
        }
        ShapeBase picture = null;
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
            }
        }
        assertArrayEquals(png.toByteArray(), picture.getImageData().getImageBytes());
        // 2cm is 2 / 2.54 inches, times 72 gives about 56.69, and the 0.05 tolerance absorbs
        // rounding in the conversion. Only the width is checked here.
        assertEquals(2 / 2.54 * 72, picture.getWidth(), 0.05);
    }

    /** A floating picture (behind the text, placed on the page) is saved as a frame in its place and read back so. */
    @Test
    void floatingPictureKeepsItsPlace(@TempDir Path dir) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Text");
        // Reading the assertion back, these arguments are horizontal relation 1, left 100,
        // vertical relation 1, top 50, width 40, height 20 and wrap type 3.
        AutoShape shape = builder.insertImage(png.toByteArray(), 1, 100, 1, 50, 40, 20, 3);
        shape.setBehindText(true);
        Path file = dir.resolve("floating.odt");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 60);
        }
        ShapeBase picture = null;
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
            }
        }
        // All seven values are joined into one string so a failure shows every one of them. The
        // doubles print with ".0".
        assertEquals("3 true 1 100.0 1 50.0 40.0", picture.getWrapType() + " " + picture.getBehindText() + " "
                + picture.getRelativeHorizontalPosition() + " " + picture.getLeft() + " " + picture.getRelativeVerticalPosition() + " "
                + picture.getTop() + " " + picture.getWidth());
    }
}
