/*
 * Loads plain text whose two lines start with "1." and "2.", saves it with format code 20 and
 * rereads the bytes with POI as DOCX. It then checks that both list lines share one numbering id
 * whose level is decimal with the level text "%1.".
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxListSaveTest {
    /** A numbered list saved as DOCX keeps its numbering: the items name a decimal list level. */
    @Test
    void listItemsAreSavedAsNumberedParagraphs(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 20);

        try (XWPFDocument saved = new XWPFDocument(new ByteArrayInputStream(out.toByteArray()))) {
            // Paragraph 0 is the "Items" line, so indexes 1 and 2 are the two list items.
            XWPFParagraph first = saved.getParagraphs().get(1);
            assertNotNull(first.getNumID());
            // The same numbering id on both items shows they belong to one list.
            assertEquals(first.getNumID(), saved.getParagraphs().get(2).getNumID());
            assertEquals("decimal", first.getNumFmt());
            assertEquals("%1.", first.getNumLevelText());
        }
    }
}
