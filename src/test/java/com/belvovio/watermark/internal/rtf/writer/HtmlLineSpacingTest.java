/*
 * Round-trips line spacing through HTML. A LineSpacing with rule 1 and value 360 is set on the
 * builder's paragraph under key 1650, and the document is saved as HTML into a temporary file.
 * Reopening that file must give the first paragraph of the first section the same rule and value
 * under the same key.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlLineSpacingTest {
    /** A paragraph's line spacing goes through an HTML file as its line-height. */
    @Test
    void lineSpacingGoesThroughHtml(@TempDir Path dir) throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        // The spacing is set before write, so the text goes into a paragraph that already carries
        // it.
        builder.getCurrentParagraph().getParagraphProperties().setAttr(1650, new LineSpacing(1, 360));
        builder.write("Exactly 18 points");
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        builder.getDocument().saveToStream(html, SaveOptions.saveFormatOfExtension("html"));
        Path file = dir.resolve("spacing.html");
        Files.write(file, html.toByteArray());

        LineSpacing spacing = (LineSpacing) ((ParaHost) new WordDocument(file.toString()).getSections().get(0).getBody()
                .getParagraphs().nodeAt(0)).getParagraphProperties().get(1650);
        assertEquals(1, spacing.getRule());
        assertEquals(360, spacing.getValue());
    }
}
