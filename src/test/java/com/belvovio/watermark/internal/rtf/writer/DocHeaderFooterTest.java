/*
 * Builds a document with body text plus a header and footer, saves it as DOC with format 10, and
 * checks the stories both with Apache POI's HWPF and with the library's own reader. save() adds a
 * type 1 story holding "Head" and a type 3 story holding "Foot" to the first section, which HWPF
 * reports as the odd header and odd footer. The third test builds its own two-section file with a
 * header only on the second section.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.HeaderStories;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocHeaderFooterTest {
    private static byte[] save() throws Exception {
        WordDocument document = new WordDocument();
        new DocumentBuilder(document).write("Body");
        // The first section receives both stories.
        Section section = (Section) document.getFirstSection();
        HeaderFooter header = section.add(new HeaderFooter(document, 1));
        // The run goes into the paragraph that appendParagraph returns, inside the new story.
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(header, document, 1, -1), "Head", new CharacterProperties());
        HeaderFooter footer = section.add(new HeaderFooter(document, 3));
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(footer, document, 0, -1), "Foot", new CharacterProperties());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 10);
        return saved.toByteArray();
    }

    /** The headers and footers saved as DOC are the header document's stories (PlcfHdd), the body text unchanged. */
    @Test
    void headersAndFootersAreSaved() throws Exception {
        try (HWPFDocument doc = new HWPFDocument(new ByteArrayInputStream(save()))) {
            HeaderStories stories = new HeaderStories(doc);
            // Story text ends in a carriage return, like body paragraphs.
            assertEquals("Head\r", stories.getOddHeader());
            assertEquals("Foot\r", stories.getOddFooter());
            // The main range holds only the body; the story text stays out of it.
            assertEquals("Body\r", doc.getRange().text());
        }
    }

    /** The headers and footers of a DOC are read as the section's stories. */
    @Test
    void headersAndFootersAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("header.doc");
        Files.write(file, save());
        StringBuilder text = new StringBuilder();
        // Pre-order walk of the reopened document that marks each story with its type and adds run
        // text.
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof HeaderFooter) {
                text.append("<story ").append(((HeaderFooter) node).getHeaderFooterType()).append('>');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // Body text comes first, then the header story and then the footer story, each with its
        // run text.
        assertEquals("Body<story 1>Head<story 3>Foot", text.toString());
    }

    /** The second section's header (HWPF's HeaderStories knows the first section's only) is read from the PlcfHdd. */
    @Test
    void laterSectionsHeadersAreRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("One");
        // Break type 4 starts a new section here, which is why the expected string has two
        // sections.
        builder.insertBreak(4);
        builder.write("Two");
        // The last section is the one after the break.
        Section second = (Section) document.getLastSection();
        HeaderFooter header = second.add(new HeaderFooter(document, 1));
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(header, document, 0, -1), "Second head", new CharacterProperties());
        Path file = dir.resolve("sections.doc");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 10);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof Section) {
                text.append("<section>");
            } else if (node instanceof HeaderFooter) {
                text.append("<story ").append(((HeaderFooter) node).getHeaderFooterType()).append('>');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // The first section has no story, so nothing follows "One" before the second section
        // starts.
        assertEquals("<section>One<section>Two<story 1>Second head", text.toString());
    }
}
