package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfListSaveTest {
    /** A numbered list saved as RTF names its list and level, with its list table and labels. */
    @Test
    void listItemsAreSavedAsListParagraphs(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.txt");
        Files.write(file, "Items\n1. First\n2. Second\n".getBytes(StandardCharsets.US_ASCII));
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 31);

        // RTF readers skip the line breaks the writer puts in long lines.
        String rtf = new String(out.toByteArray(), StandardCharsets.US_ASCII).replace("\r", "").replace("\n", "");
        assertTrue(rtf.contains("{\\leveltext \\'02\\'00.;}{\\levelnumbers \\'01;}"), rtf);
        assertTrue(rtf.contains("{\\listoverride\\listid1\\listoverridecount0\\ls1}"), rtf);
        assertTrue(rtf.contains("\\ls1\\ilvl0{\\listtext\\plain 2.\\tab}"), rtf);
    }
}
