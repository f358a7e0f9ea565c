/*
 * Sets 1.5 automatic line spacing on a DOCX paragraph with POI and reads the file with
 * WordDocument to check the stored line spacing property. It then saves as DOCX and checks that
 * POI reads 1.5 again.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxLineSpacingTest {
    /** A paragraph's line spacing goes through a DOCX file: read, then written. */
    @Test
    void lineSpacingGoesThroughDocx(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("spacing.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph paragraph = source.createParagraph();
            paragraph.setSpacingBetween(1.5, LineSpacingRule.AUTO);
            paragraph.createRun().setText("Spaced");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());
        // Key 1650 of the paragraph properties holds a LineSpacing object; the cast fails if the
        // reader stores anything else there.
        LineSpacing spacing = (LineSpacing) ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0))
                .getParagraphProperties().get(1650);
        assertEquals(2, spacing.getRule());
        // Automatic spacing counts in 240ths of a line, so 1.5 lines is 360; rule 2 is what the
        // reader records for AUTO.
        assertEquals(360, spacing.getValue());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 20);
        try (XWPFDocument saved = new XWPFDocument(new ByteArrayInputStream(out.toByteArray()))) {
            assertEquals(1.5, saved.getParagraphs().get(0).getSpacingBetween());
        }
    }
}
