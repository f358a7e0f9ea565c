/*
 * Builds a two-paragraph DOCX with POI and opens it with WordDocument. It checks the first
 * paragraph's indents and spacing, converted to points, and that the page break before the second
 * paragraph gives two pages.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxParagraphReadTest {
    /** A DOCX paragraph's indents, spacing and page break before are read, and laid out. */
    @Test
    void indentsSpacingAndPageBreaksAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("paragraphs.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph first = source.createParagraph();
            first.setIndentationLeft(1440);
            first.setIndentationHanging(360);
            first.setSpacingBefore(240);
            first.createRun().setText("Indented");
            XWPFParagraph second = source.createParagraph();
            second.setPageBreak(true);
            second.createRun().setText("Next page");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        // The first paragraph of the first section's body, the one given indents and spacing
        // above.
        ParaShapeInfo format = ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0)).getParagraphFormat();
        // 1440 twips / 20 = 72 points of left indent.
        assertEquals(72.0, format.getLeftIndent());
        // A 360-twip hanging indent is read as a first-line indent of -360 / 20 = -18 points.
        assertEquals(-18.0, format.getFirstLineIndent());
        // 240 twips / 20 = 12 points before the paragraph.
        assertEquals(12.0, format.getSpaceBefore());
        // The second paragraph's page break before starts page 2.
        assertEquals(2, document.getPageCount());
    }
}
