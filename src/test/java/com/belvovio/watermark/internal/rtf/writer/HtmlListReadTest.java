/*
 * Reads an HTML file holding an ordered list of type a that starts at 2 and has a nested plain ol,
 * saves it in format 70, and searches the resulting text for the item labels.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlListReadTest {
    /** The items of HTML lists are list items: numbered as their ol's type and start, a nested list a level deeper. */
    @Test
    void listItemsAreReadAsListItems(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.html");
        Files.write(file, ("<html><body><p>Intro</p><ol type=\"a\" start=\"2\"><li>Alpha</li><li>Beta<ol><li>Inner</li></ol></li>"
                + "<li>Gamma</li></ol></body></html>").getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        new WordDocument(file.toString()).saveToStream(text, 70);

        String saved = new String(text.toByteArray(), StandardCharsets.UTF_8);
        // Labels follow type and start: Alpha, the first item, is b, and Gamma, the third, is d;
        // the nested list numbers Inner from 1 and does not advance the outer count.
        assertTrue(saved.contains("b. Alpha"), saved);
        assertTrue(saved.contains("1. Inner"), saved);
        assertTrue(saved.contains("d. Gamma"), saved);
    }
}
