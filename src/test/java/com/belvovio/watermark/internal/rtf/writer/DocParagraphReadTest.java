/*
 * Makes a two-paragraph DOC by loading a plain-text file and saving it, then edits the paragraphs'
 * properties with Apache POI HWPF. It reads the edited file back and checks the values in points
 * and the page count.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocParagraphReadTest {
    /** A DOC paragraph's indents, spacing and page break before are read, and laid out. */
    @Test
    void indentsSpacingAndPageBreaksAreRead(@TempDir Path dir) throws Exception {
        Path text = dir.resolve("lines.txt");
        Files.write(text, "One\nTwo\n".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        // The text file's two lines become the two paragraphs that the HWPF edits below index as 0
        // and 1.
        new WordDocument(text.toString()).saveToStream(doc, 10);
        Path file = dir.resolve("lines.doc");
        try (HWPFDocument source = new HWPFDocument(new ByteArrayInputStream(doc.toByteArray()));
                OutputStream out = Files.newOutputStream(file)) {
            Paragraph first = source.getRange().getParagraph(0);
            // HWPF takes twips, a twentieth of a point: 1440 is read back as 72.0, -360 as -18.0
            // and 240 as 12.0.
            first.setIndentFromLeft(1440);
            first.setFirstLineIndent(-360);
            first.setSpacingBefore(240);
            source.getRange().getParagraph(1).setPageBreakBefore(true);
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        ParaShapeInfo format = ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0)).getParagraphFormat();
        assertEquals(72.0, format.getLeftIndent());
        assertEquals(-18.0, format.getFirstLineIndent());
        assertEquals(12.0, format.getSpaceBefore());
        // The page break before the second paragraph is what raises the page count from one to
        // two.
        assertEquals(2, document.getPageCount());
    }
}
