/*
 * Checks both directions for an inline picture in DOC. save builds a document with a PNG between
 * two runs and returns its DOC bytes. pictureIsSaved inspects those bytes with HWPF, and
 * pictureIsRead writes them to a file and reads them back with WordDocument. Both tests compare
 * the stored image with the exact PNG bytes and check that the picture keeps the 40 by 20 point
 * size given to insertImage.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Picture;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocPictureTest {
    /**
     * Encodes a 4 by 2 RGB image as PNG; its pixels do not matter, only that the bytes survive
     * unchanged.
     */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static byte[] save(byte[] png) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("A ");
        // Width and height are in points; the DOC side stores them in twips, so 40 and 20 become
        // 800 and 400.
        builder.insertImage(png, 40, 20);
        builder.write(" B");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 10);
        return saved.toByteArray();
    }

    /** A picture saved as DOC is an inline picture (0x01, its PICF and OfficeArt BLIP in the Data stream) of its image, in its size. */
    @Test
    void pictureIsSaved() throws Exception {
        byte[] png = png();
        try (HWPFDocument doc = new HWPFDocument(new ByteArrayInputStream(save(png)))) {
            assertEquals(1, doc.getPicturesTable().getAllPictures().size());
            Picture picture = doc.getPicturesTable().getAllPictures().get(0);
            assertArrayEquals(png, picture.getContent());
            assertEquals(800, picture.getDxaGoal());
            assertEquals(400, picture.getDyaGoal());
        }
    }

    /** A DOC picture is read as a picture of its image, in its size. */
    @Test
    void pictureIsRead(@TempDir Path dir) throws Exception {
        byte[] png = png();
        Path file = dir.resolve("picture.doc");
        Files.write(file, save(png));
        StringBuilder text = new StringBuilder();
        // Holds the last picture node the walk meets; the checks after the loop assume one was
        // found.
        ShapeBase picture = null;
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
                text.append("[picture]");
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // trim drops whitespace at either end of the collected text, so only the order of the runs
        // and the picture is compared.
        assertEquals("A [picture] B", text.toString().trim());
        assertArrayEquals(png, picture.getImageData().getImageBytes());
        assertEquals(40.0, picture.getWidth(), 0.01);
        assertEquals(20.0, picture.getHeight(), 0.01);
    }
}
