/*
 * Creates a DOCX with body text, a default header and footer, a first-page header and titlePg,
 * then reads it with WordDocument and checks each story by type. It then saves as DOCX and checks
 * the default header and footer with POI.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxHeaderFooterTest {
    /** A DOCX file's header and footer are read into its section, and saved with it. */
    @Test
    void headersAndFootersGoThroughDocx(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("headers.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            source.createParagraph().createRun().setText("Body");
            XWPFHeaderFooterPolicy policy = source.createHeaderFooterPolicy();
            policy.createHeader(XWPFHeaderFooterPolicy.DEFAULT).createParagraph().createRun().setText("Top");
            policy.createFooter(XWPFHeaderFooterPolicy.DEFAULT).createParagraph().createRun().setText("Bottom");
            policy.createHeader(XWPFHeaderFooterPolicy.FIRST).createParagraph().createRun().setText("First");
            // titlePg on the body's section properties turns on a distinct first page, which is
            // read as getDifferentFirstPageHeaderFooter true.
            source.getDocument().getBody().getSectPr().addNewTitlePg();
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());
        HeaderFooterCollection stories = document.getSections().get(0).getHeadersFooters();
        // Type 1 holds the default header, 3 the default footer and 4 the first-page header; each
        // story's text ends with a carriage return as its paragraph mark.
        assertEquals("Top\r", stories.getByType(1).getText());
        assertEquals("Bottom\r", stories.getByType(3).getText());
        assertEquals("First\r", stories.getByType(4).getText());
        assertEquals(true, document.getSections().get(0).getPageSetup().getDifferentFirstPageHeaderFooter());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 20);
        try (XWPFDocument saved = new XWPFDocument(new ByteArrayInputStream(out.toByteArray()))) {
            XWPFHeaderFooterPolicy policy = saved.getHeaderFooterPolicy();
            // POI's getText ends each paragraph with a newline instead of a carriage return.
            assertEquals("Top\n", policy.getDefaultHeader().getText());
            assertEquals("Bottom\n", policy.getDefaultFooter().getText());
        }
    }
}
