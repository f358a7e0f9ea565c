/*
 * Builds a document from a plain-text file whose lines start with 1. and 2., saves it as HTML in
 * memory, and checks that each number appears as element text followed by a non-breaking space.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlListLabelSaveTest {
    /** A numbered list saved as HTML shows its numbers in front of its items. */
    @Test
    void listItemsAreSavedWithTheirNumbers(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, SaveOptions.saveFormatOfExtension("html"));

        String html = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // The > and < around each label make the search match a label standing alone in an
        // element, not digits inside the item text.
        assertTrue(html.contains(">1.&nbsp;<"), html);
        assertTrue(html.contains(">2.&nbsp;<"), html);
    }
}
