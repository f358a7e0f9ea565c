/*
 * Sets a paragraph's line spacing, saves it as DOC (format 10), reloads the file and checks both
 * the LineSpacing read back and the RTF written from it (format 31). The value passes from the
 * builder through the DOC bytes and the DOC reader to the RTF writer, so a change anywhere on that
 * path shows up here.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocLineSpacingTest {
    /** A paragraph's line spacing goes through a DOC file and is written to RTF. */
    @Test
    void lineSpacingGoesThroughDoc(@TempDir Path dir) throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        // Attribute 1650 holds the LineSpacing object, here rule 1 with value 360, which the RTF
        // output below writes as exact spacing.
        builder.getCurrentParagraph().getParagraphProperties().setAttr(1650, new LineSpacing(1, 360));
        builder.write("Exactly 18 points");
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        builder.getDocument().saveToStream(doc, 10);
        Path file = dir.resolve("spacing.doc");
        Files.write(file, doc.toByteArray());

        WordDocument document = new WordDocument(file.toString());
        LineSpacing spacing = (LineSpacing) ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0))
                .getParagraphProperties().get(1650);
        // Rule and value come back unchanged from the DOC file.
        assertEquals(1, spacing.getRule());
        assertEquals(360, spacing.getValue());
        ByteArrayOutputStream rtf = new ByteArrayOutputStream();
        document.saveToStream(rtf, 31);
        // RTF \sl is in twips and a negative value means exact spacing, so -360 is exactly 18
        // points; \slmult0 marks it as not a multiple of single lines.
        assertTrue(rtf.toString("US-ASCII").contains("\\sl-360\\slmult0"));
    }
}
