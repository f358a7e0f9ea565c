/*
 * Writes two paragraphs, the second with page break before set, and saves the same document three
 * times. The format-20 output is parsed with Apache POI, and its second paragraph must report
 * isPageBreak. The format-31 output must contain the RTF control word \pagebb. The output for the
 * "html" extension must contain the CSS page-break-before:always.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class PageBreakBeforeSaveTest {
    /** A paragraph that starts a page is saved so in DOCX, RTF and HTML. */
    @Test
    void pageBreakBeforeIsSaved() throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        builder.writeln("First page");
        // The flag is set after the first writeln, so it lands on the second paragraph, which is
        // index 1 below.
        builder.getParagraphFormat().setPageBreakBefore(true);
        builder.writeln("Second page");
        WordDocument document = builder.getDocument();

        ByteArrayOutputStream docx = new ByteArrayOutputStream();
        document.saveToStream(docx, 20);
        try (XWPFDocument saved = new XWPFDocument(new ByteArrayInputStream(docx.toByteArray()))) {
            assertTrue(saved.getParagraphs().get(1).isPageBreak());
        }
        ByteArrayOutputStream rtf = new ByteArrayOutputStream();
        document.saveToStream(rtf, 31);
        // The RTF output is searched as ASCII text for the control word.
        assertTrue(rtf.toString("US-ASCII").contains("\\pagebb"));
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        document.saveToStream(html, SaveOptions.saveFormatOfExtension("html"));
        assertTrue(html.toString("UTF-8").contains("page-break-before:always"));
    }
}
