/*
 * Loads a text file with a heading line and two numbered lines, then saves it as Markdown, using
 * the save format for the extension md. The output must hold an ordered list.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarkdownListSaveTest {
    /** A numbered list saved as Markdown is an ordered list of CommonMark. */
    @Test
    void listItemsAreSavedAsAnOrderedList(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new WordDocument(file.toString()).saveToStream(out, SaveOptions.saveFormatOfExtension("md"));

        String markdown = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Blank lines separate the heading and each item, and the items keep the numbers 1. and 2.
        // with their text.
        assertTrue(markdown.contains("Items\n\n1. First\n\n2. Second"), markdown);
    }
}
