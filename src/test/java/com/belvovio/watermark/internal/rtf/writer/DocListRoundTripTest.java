package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocListRoundTripTest {
    /** A numbered list saved as DOC is a list of the file's list tables, and reads back as one. */
    @Test
    void listItemsGoThroughADocFile(@TempDir Path dir) throws Exception {
        Path text = dir.resolve("list.txt");
        Files.write(text, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        new WordDocument(text.toString()).saveToStream(doc, 10);

        try (HWPFDocument saved = new HWPFDocument(new ByteArrayInputStream(doc.toByteArray()))) {
            Paragraph first = saved.getRange().getParagraph(1);
            assertTrue(first.isInList());
            assertEquals("\u0000.", first.getList().getNumberText((char) 0));
        }
        Path file = dir.resolve("list.doc");
        Files.write(file, doc.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new WordDocument(file.toString()).saveToStream(out, 70);
        assertTrue(new String(out.toByteArray(), StandardCharsets.UTF_8).contains("2. Second"));
    }
}
