/*
 * Loads a plain text file through the WordDocument path constructor and checks that each line
 * becomes a paragraph of the first section's body, with a numbered line read as a list item.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlankDocumentTest {
    @Test
    void plainTextIsReadIntoParagraphsOfTheBlankDocument(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("notes.txt");
        // Three lines, the last two starting with "1. " and "2. ".
        Files.write(file, "Title\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));

        WordDocument document = new WordDocument(file.toString());

        ParagraphCollection paragraphs = document.getSections().get(0).getBody().getParagraphs();
        assertEquals(3, paragraphs.getCount());
        // Paragraph text ends with a carriage return.
        assertEquals("Title\r", paragraphs.nodeAt(0).getText());
        // The "2. " prefix is not part of the paragraph text.
        assertEquals("Second\r", paragraphs.nodeAt(2).getText());
        assertTrue(((ParaHost) paragraphs.nodeAt(1)).isListItem());
        assertEquals(62, document.getOriginalLoadFormat());
    }
}
