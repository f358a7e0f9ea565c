package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class FootnoteSaveTest {
    private static WordDocument withNote() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Body");
        RtfFootnote note = new RtfFootnote(document, 0);
        builder.insertNodeAtCursor(note);
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(note, document, 0, -1), "Note text", new CharacterProperties());
        builder.write(" more");
        return document;
    }

    /** A note's paragraph is not written inside the paragraph its reference stands in (Markdown threw; HTML nested a p in a p). */
    @Test
    void noteTextStaysOutOfItsParagraph() throws Exception {
        ByteArrayOutputStream markdown = new ByteArrayOutputStream();
        withNote().saveToStream(markdown, 44);
        assertEquals("Body more", markdown.toString("UTF-8").trim());
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        withNote().saveToStream(html, 43);
        String body = html.toString("UTF-8");
        assertTrue(body.indexOf("<p") == body.lastIndexOf("<p"), body);
    }

    /** A text box's paragraphs go on in the paragraph the box stands in (each after the first on a new line), not as paragraphs inside it. */
    @Test
    void textBoxTextStaysInItsParagraph() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("Body ");
        AutoShape box = new AutoShape(document, 202);
        builder.insertNodeAtCursor(box);
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(box, document, 0, -1), "one", new CharacterProperties());
        BinaryDocReader.appendRun(BinaryDocReader.appendParagraph(box, document, 0, -1), "two", new CharacterProperties());
        builder.write(" more");
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        document.saveToStream(html, 43);
        String body = html.toString("UTF-8");
        assertTrue(body.indexOf("<p") == body.lastIndexOf("<p"), body);
        assertTrue(body.replace("<br>", " ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").contains("Body one two more"), body);
    }
}
