package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocxBreakReadTest {
    /** A page break in a DOCX run is read as one (a new page), a text wrapping break as a line break. */
    @Test
    void pageBreaksAreRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("breaks.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFRun run = source.createParagraph().createRun();
            run.setText("Before");
            run.addBreak(org.apache.poi.xwpf.usermodel.BreakType.PAGE);
            run.setText("After");
            run.addBreak();
            run.setText("Line");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        assertEquals("Before\fAfter\u000bLine\r", document.getSections().get(0).getBody().getParagraphs().nodeAt(0).getText());
        assertEquals(2, document.getPageCount());
    }
}
