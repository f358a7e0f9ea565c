/*
 * Sets indents and spacing in points on a builder, saves one paragraph as DOC to memory, and
 * checks with HWPF that the values arrive in twips.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.junit.jupiter.api.Test;

class DocParagraphWriteTest {
    /** A paragraph's indents and spacing are written to a DOC file. */
    @Test
    void indentsAndSpacingAreWritten() throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        builder.getParagraphFormat().setLeftIndent(72);
        builder.getParagraphFormat().setFirstLineIndent(-18);
        builder.getParagraphFormat().setSpaceAfter(6);
        builder.writeln("Indented");
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        // Format code 10 gives bytes that HWPFDocument parses, which is what lets the checks below
        // run.
        builder.getDocument().saveToStream(doc, 10);

        try (HWPFDocument saved = new HWPFDocument(new ByteArrayInputStream(doc.toByteArray()))) {
            Paragraph paragraph = saved.getRange().getParagraph(0);
            // Each value is twenty times the point value set above: 72 becomes 1440, -18 becomes
            // -360 and 6 becomes 120.
            assertEquals(1440, paragraph.getIndentFromLeft());
            assertEquals(-360, paragraph.getFirstLineIndent());
            assertEquals(120, paragraph.getSpacingAfter());
        }
    }
}
