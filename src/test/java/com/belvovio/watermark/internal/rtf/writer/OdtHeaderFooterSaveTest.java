/*
 * Builds a DOCX with Apache POI holding a body paragraph plus a default header and footer, loads
 * it and saves it in format 60. It then reads that file back and checks that the header, footer
 * and page width survive.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtHeaderFooterSaveTest {
    /** A section's header, footer and page size go through an ODT file (its master page). */
    @Test
    void headerFooterAndPageSizeGoThroughOdt(@TempDir Path dir) throws Exception {
        Path docx = dir.resolve("headers.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(docx)) {
            source.createParagraph().createRun().setText("Body");
            // The policy creates the header and footer parts for the default type.
            XWPFHeaderFooterPolicy policy = source.createHeaderFooterPolicy();
            policy.createHeader(XWPFHeaderFooterPolicy.DEFAULT).createParagraph().createRun().setText("Top");
            policy.createFooter(XWPFHeaderFooterPolicy.DEFAULT).createParagraph().createRun().setText("Bottom");
            source.write(out);
        }
        ByteArrayOutputStream odt = new ByteArrayOutputStream();
        new WordDocument(docx.toString()).saveToStream(odt, 60);
        Path file = dir.resolve("headers.odt");
        Files.write(file, odt.toByteArray());

        Section section = new WordDocument(file.toString()).getSections().get(0);
        assertEquals("Top\r", section.getHeadersFooters().getByType(1).getText());
        assertEquals("Bottom\r", section.getHeadersFooters().getByType(3).getText());
        // 612 points is 8.5 inches; the width has to pass through the save and the re-read
        // unchanged.
        assertEquals(612.0, section.getPageSetup().getPageWidth());
    }
}
