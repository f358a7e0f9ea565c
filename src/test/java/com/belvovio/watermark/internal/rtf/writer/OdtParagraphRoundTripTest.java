/*
 * Writes two paragraphs with a builder and saves them with format 60 to an .odt file, then loads
 * that file. The first paragraph has a left indent of 72, a first-line indent of -18 and 12 before
 * it. The second has those values reset to zero and a page break before it. The first paragraph's
 * format must come back unchanged, and the break must yield two pages.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtParagraphRoundTripTest {
    /** A paragraph's indents, spacing and page break before go through an ODT file. */
    @Test
    void indentsSpacingAndPageBreaksGoThroughOdt(@TempDir Path dir) throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        builder.getParagraphFormat().setLeftIndent(72);
        builder.getParagraphFormat().setFirstLineIndent(-18);
        builder.getParagraphFormat().setSpaceBefore(12);
        builder.writeln("First page");
        // The three values go back to zero before the second paragraph is written, so only the
        // page break sets it apart.
        builder.getParagraphFormat().setLeftIndent(0);
        builder.getParagraphFormat().setFirstLineIndent(0);
        builder.getParagraphFormat().setSpaceBefore(0);
        builder.getParagraphFormat().setPageBreakBefore(true);
        builder.write("Second page");
        ByteArrayOutputStream odt = new ByteArrayOutputStream();
        builder.getDocument().saveToStream(odt, 60);
        Path file = dir.resolve("paragraphs.odt");
        Files.write(file, odt.toByteArray());

        WordDocument document = new WordDocument(file.toString());
        // Index 0 of the first section's body paragraphs is the "First page" paragraph.
        ParaShapeInfo format = ((ParaHost) document.getSections().get(0).getBody().getParagraphs().nodeAt(0)).getParagraphFormat();
        assertEquals(72.0, format.getLeftIndent());
        assertEquals(-18.0, format.getFirstLineIndent());
        assertEquals(12.0, format.getSpaceBefore());
        // Two short lines would fit on one page, so a count of 2 shows the page break before
        // survived the round trip.
        assertEquals(2, document.getPageCount());
    }
}
