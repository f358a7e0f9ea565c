/*
 * Writes the RTF list table for a document loaded from a two-item numbered text file, capturing
 * the output in a StringBuilder. It then checks the level text and level numbers groups and that
 * the braces balance.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListTableWriterTest {
    @Test
    void levelTextAndNumbersGroupsEndWithSemicolonAndClose(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        final StringBuilder rtf = new StringBuilder();
        // Every write lands in the builder, so the captured text is exactly what the writer emits.
        RtfOutput output = new RtfOutput() {
            public void write(String text) { rtf.append(text); }
            public void write(char c) { rtf.append(c); }
            public void flush() { }
        };
        RtfDocumentContext context = new RtfDocumentContext(new RtfWriter(output, false), "Times New Roman");
        context.setDocument(new WordDocument(file.toString()));

        new ListTableWriter().writeListTable(context);
        // Flushing before reading makes sure any output still held in the writer reaches the
        // builder.
        context.getWriter().flush();

        String text = rtf.toString();
        // In RTF the level text begins with its length byte, here 2 for the placeholder plus the
        // dot, and levelnumbers gives the position of that placeholder, here 1.
        assertTrue(text.contains("\\'02\\'00.;}{\\levelnumbers \\'01;}"), text);
        // Adding 1 for each { and subtracting 1 for each } ends at 0 only if as many groups close
        // as open.
        int depth = 0;
        for (char c : text.toCharArray()) {
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
        }
        assertEquals(0, depth);
    }
}
