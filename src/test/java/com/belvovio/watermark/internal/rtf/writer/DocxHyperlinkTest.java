/*
 * Writes a paragraph of plain text and a hyperlink run through POI, then reads it with
 * WordDocument and saves it as DOCX again. It checks the paragraph text and the link address that
 * POI resolves from the rewritten file.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxHyperlinkTest {
    /** A DOCX hyperlink is read as a HYPERLINK field and written again as a hyperlink to its address. */
    @Test
    void hyperlinkIsKept(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("link.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph paragraph = source.createParagraph();
            paragraph.createRun().setText("See ");
            // createHyperlinkRun stores the address as an external relationship that the run
            // refers to by id.
            paragraph.createHyperlinkRun("http://example.com/").setText("the site");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 20);
        try (XWPFDocument reread = new XWPFDocument(new ByteArrayInputStream(saved.toByteArray()))) {
            XWPFParagraph paragraph = reread.getParagraphs().get(0);
            assertEquals("See the site", paragraph.getText());
            // The cast fails unless the rewritten run is a hyperlink run; index 1 is the run after
            // "See ".
            XWPFHyperlinkRun link = (XWPFHyperlinkRun) paragraph.getRuns().get(1);
            // getURL looks up the relationship in the reread package, so this checks that the
            // address was written there too.
            assertEquals("http://example.com/", link.getHyperlink(reread).getURL());
        }
    }
}
