/*
 * Saves a document holding a 4x2-pixel PNG inserted at 40 by 20 and checks it both ways. POI
 * rereads it as one inline picture with the same bytes and size, and WordDocument reopens it as a
 * ShapeBase with that image and size. A third test saves a floating picture placed behind the text
 * and checks the anchor that POI sees. It then reopens the file and checks that the shape's wrap,
 * position and width come back.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.junit.jupiter.api.Test;

class DocxPictureSaveTest {
    /** A picture saved as DOCX is an inline picture of its image, in the shape's size. */
    @Test
    void pictureIsSaved() throws Exception {
        // Left empty here; save writes the PNG bytes into it, and the assertions compare the
        // embedded image with those bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ByteArrayOutputStream saved = save(png);

        try (XWPFDocument reread = new XWPFDocument(new ByteArrayInputStream(saved.toByteArray()))) {
            assertEquals(1, reread.getAllPictures().size());
            assertArrayEquals(png.toByteArray(), reread.getAllPictures().get(0).getData());
            // Run 0 holds "Picture: ", so the picture is in run 1 of the first paragraph.
            XWPFPicture picture = reread.getParagraphs().get(0).getRuns().get(1).getEmbeddedPictures().get(0);
            // POI reports the extent in points, so the shape's 40 by 20 comes back, not the
            // image's 4 by 2 pixels.
            assertEquals(40.0, picture.getWidth(), 0.01);
            assertEquals(20.0, picture.getDepth(), 0.01);
        }
    }

    /**
     * Fills png with a 4x2 PNG as a side effect, builds a paragraph of text followed by that image
     * at 40 by 20, and returns the saved bytes.
     */
    private static ByteArrayOutputStream save(ByteArrayOutputStream png) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Picture: ");
        builder.insertImage(png.toByteArray(), 40, 20);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 20);
        return saved;
    }

    /** A DOCX picture is read as a picture of its image, in its size. */
    @Test
    void pictureIsRead(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        java.nio.file.Path file = dir.resolve("picture.docx");
        java.nio.file.Files.write(file, save(png).toByteArray());
        WordDocument reread = new WordDocument(file.toString());
        ShapeBase picture = null;
        // Walks the nodes in pre-order from the document and keeps the last ShapeBase met; if
        // there is none, picture stays null and the first assertion fails with a
        // NullPointerException.
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
            }
        }
        assertArrayEquals(png.toByteArray(), picture.getImageData().getImageBytes());
        assertEquals(40.0, picture.getWidth(), 0.01);
        assertEquals(20.0, picture.getHeight(), 0.01);
    }

    /** A floating picture (behind the text, placed on the page) is saved anchored and read back in its place. */
    @Test
    void floatingPictureKeepsItsPlace(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Text");
        // The values after the image bytes come back from the reread shape below: horizontal
        // relation 1 with left 100, vertical relation 1 with top 50, size 40 by 20, and wrap type
        // 3.
        AutoShape shape = builder.insertImage(png.toByteArray(), 1, 100, 1, 50, 40, 20, 3);
        shape.setBehindText(true);
        java.nio.file.Path file = dir.resolve("floating.docx");
        try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(file)) {
            document.saveToStream(out, 20);
        }
        try (XWPFDocument reread = new XWPFDocument(java.nio.file.Files.newInputStream(file))) {
            org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor anchor =
                    reread.getParagraphs().get(0).getRuns().get(1).getCTR().getDrawingArray(0).getAnchorArray(0);
            assertEquals(true, anchor.getBehindDoc());
            assertEquals("page", anchor.getPositionH().getRelativeFrom().toString());
            // The offset is in EMU: 100 points * 12700 EMU per point = 1,270,000.
            assertEquals(100 * 12700L, ((Number) anchor.getPositionH().getPosOffset()).longValue());
        }
        ShapeBase picture = null;
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ShapeBase) {
                picture = (ShapeBase) node;
            }
        }
        // Joining the values into one string makes a single assertion report every one of them if
        // the round trip loses any.
        assertEquals("3 true 1 100.0 1 50.0 40.0", picture.getWrapType() + " " + picture.getBehindText() + " "
                + picture.getRelativeHorizontalPosition() + " " + picture.getLeft() + " " + picture.getRelativeVerticalPosition() + " "
                + picture.getTop() + " " + picture.getWidth());
    }
}
