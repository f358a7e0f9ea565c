/*
 * Sets a LineSpacing with rule 2 and value 360 on the first paragraph, saves in format 60 and
 * reloads. The same rule and value must come back under key 1650.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtLineSpacingTest {
    /** A paragraph's line spacing goes through an ODT file. */
    @Test
    void lineSpacingGoesThroughOdt(@TempDir Path dir) throws Exception {
        // The no-argument builder makes its own document, which is reached later through
        // getDocument.
        DocumentBuilder builder = new DocumentBuilder();
        // The spacing is set on the paragraph before any text is written into it.
        builder.getCurrentParagraph().getParagraphProperties().setAttr(1650, new LineSpacing(2, 360));
        builder.write("One and a half lines");
        ByteArrayOutputStream odt = new ByteArrayOutputStream();
        builder.getDocument().saveToStream(odt, 60);
        Path file = dir.resolve("spacing.odt");
        Files.write(file, odt.toByteArray());

        LineSpacing spacing = (LineSpacing) ((ParaHost) new WordDocument(file.toString()).getSections().get(0).getBody()
                .getParagraphs().nodeAt(0)).getParagraphProperties().get(1650);
        assertEquals(2, spacing.getRule());
        assertEquals(360, spacing.getValue());
    }
}
