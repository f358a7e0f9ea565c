/*
 * Hand-builds an ODT zip whose content.xml defines list style L1 and a two-item list that uses it.
 * Level 1 of L1 numbers in letters from 3, with prefix ( and suffix ). The file is loaded and
 * saved in format 70, and the output, decoded as UTF-8, is searched for the numbered labels.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtListReadTest {
    /** The items of an ODT list are numbered as its list style gives: format, start, prefix, suffix. */
    @Test
    void aListIsNumberedAsItsStyleGives(@TempDir Path dir) throws Exception {
        // Only automatic styles are used, so the list style sits in content.xml and no styles.xml
        // is needed.
        String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content"
                + " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
                + " xmlns:style=\"urn:oasis:names:tc:opendocument:xmlns:style:1.0\""
                + " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\" office:version=\"1.2\">"
                + "<office:automatic-styles><text:list-style style:name=\"L1\"><text:list-level-style-number text:level=\"1\""
                + " style:num-format=\"a\" text:start-value=\"3\" style:num-prefix=\"(\" style:num-suffix=\")\"/></text:list-style>"
                + "</office:automatic-styles><office:body><office:text><text:list text:style-name=\"L1\">"
                + "<text:list-item><text:p>First</text:p></text:list-item><text:list-item><text:p>Second</text:p></text:list-item>"
                + "</text:list></office:text></office:body></office:document-content>";
        Path file = dir.resolve("list.odt");
        try (OutputStream out = Files.newOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("mimetype"));
            zip.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("content.xml"));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Saving in format 70 writes the computed labels out as text, so the numbering is checked
        // after the list has been read.
        new WordDocument(file.toString()).saveToStream(text, 70);

        String saved = new String(text.toByteArray(), StandardCharsets.UTF_8);
        // Start value 3 in format a gives c for the first item and d for the second, each wrapped
        // in the prefix and suffix.
        assertTrue(saved.contains("(c) First"), saved);
        assertTrue(saved.contains("(d) Second"), saved);
    }
}
