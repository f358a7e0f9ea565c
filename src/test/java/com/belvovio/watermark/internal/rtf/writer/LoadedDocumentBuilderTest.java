/*
 * Checks that a DocumentBuilder can insert into a document read from a DOCX made with Apache POI.
 * After moving to the start and writing a line, the new paragraph comes first and the loaded one
 * second.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadedDocumentBuilderTest {
    /** A document builder writes into a document read from DOCX, whose style sheet is not read. */
    @Test
    void aBuilderWritesIntoALoadedDocument(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("text.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            source.createParagraph().createRun().setText("Body");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());
        DocumentBuilder builder = new DocumentBuilder(document);
        // Moving to the start puts the cursor before Body, so writeln inserts a whole paragraph
        // ahead of it.
        builder.moveToDocumentStart();
        builder.writeln("Added");

        ParagraphCollection paragraphs = document.getSections().get(0).getBody().getParagraphs();
        // Each paragraph's text ends with its paragraph mark \r.
        assertEquals("Added\r", paragraphs.nodeAt(0).getText());
        assertEquals("Body\r", paragraphs.nodeAt(1).getText());
    }
}
