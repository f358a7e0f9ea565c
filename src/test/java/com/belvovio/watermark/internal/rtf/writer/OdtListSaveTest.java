/*
 * Loads a text file whose lines "1. First" and "2. Second" sit between the lines "Items" and
 * "After", saves it with format 60, and takes content.xml out of the zip the save produces. Spans
 * and automatic paragraph style names are removed before matching. The assertions then check two
 * things: a level-1 number style that starts at 1 with a "." suffix, and a text:list styled L1
 * that holds one list-item per numbered line, with "After" outside the list.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtListSaveTest {
    /** A numbered list saved as ODT is a text:list of its list style, an item a paragraph. */
    @Test
    void listItemsAreSavedAsAList(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "Items\n1. First\n2. Second\nAfter\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The saved bytes stay in memory and are read back as a zip below.
        document.saveToStream(out, 60);

        // content stays null unless an entry named content.xml is found.
        String content = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            // getNextEntry returns null after the last entry, and readAllBytes on a ZipInputStream
            // reads only the current entry.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("content.xml")) {
                    // The regex drops span tags, with or without attributes, and any
                    // text:style-name="P<digits>" attribute. For example <text:p
                    // text:style-name="P3"><text:span
                    // text:style-name="T1">First</text:span></text:p> becomes
                    // <text:p>First</text:p>.
                    content = new String(zip.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<text:span[^>]*>|</text:span>| text:style-name=\"P\\d+\"", "");
                }
            }
        }
        assertTrue(content.contains("<text:list-level-style-number text:level=\"1\" style:num-format=\"1\" text:start-value=\"1\" style:num-suffix=\".\"/>"), content);
        // Because </text:list> is followed directly by <text:p>After</text:p>, the list must end
        // after the second item.
        assertTrue(content.contains("<text:list text:style-name=\"L1\"><text:list-item><text:p>First</text:p></text:list-item>"
                + "<text:list-item><text:p>Second</text:p></text:list-item></text:list><text:p>After</text:p>"), content);
    }
}
