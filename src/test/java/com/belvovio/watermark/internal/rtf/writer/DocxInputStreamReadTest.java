package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class DocxInputStreamReadTest {
    /** A DOCX document is read from an input stream, which gives no length and does not seek. */
    @Test
    void documentIsReadFromAnInputStream() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (XWPFDocument source = new XWPFDocument()) {
            source.createParagraph().createRun().setText("Streamed");
            source.write(bytes);
        }
        WordDocument document = new WordDocument(new ByteArrayInputStream(bytes.toByteArray()), null);

        assertEquals("Streamed\r", document.getSections().get(0).getBody().getParagraphs().nodeAt(0).getText());
    }
}
