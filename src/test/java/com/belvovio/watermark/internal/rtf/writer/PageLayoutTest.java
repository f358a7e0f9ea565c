package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;

class PageLayoutTest {
    /**
     * A paragraph wider than the text between the margins is broken into lines at its spaces (each
     * line's words within its width), the lines stack down the page, and forty of them run on to
     * a second page.
     */
    @Test
    void breaksLinesAndPages() throws Exception {
        File file = File.createTempFile("layout", ".docx");
        file.deleteOnExit();
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 40; i++) {
                source.createParagraph().createRun().setText("Paragraph " + i + " with some text that should wrap"
                        + " across the line when it is long enough to need more than one line of the page width.");
            }
            source.write(out);
        }
        WordDocument document = new WordDocument(file.getPath());
        assertEquals(2, document.getPageCount());
        LayoutElement section = document.getPageLayout().getModel().getMainFlow().getStory().getFirstChild();
        BlockNode paragraph = (BlockNode) ((LayoutNode2) section).getFirstChild();
        CellBorder first = paragraph.getFirstBorder();
        CellBorder second = (CellBorder) first.next;
        assertTrue(second != null && second.getFirstSpan() != first.getFirstSpan());
        assertTrue(second.getY() > first.getY());
        assertTrue(first.getHeight() > 0);
        // The first line's words end within its width: the word that does not fit went on.
        int right = 0;
        for (Span span = (Span) first.getFirstSpan(); span != null; span = span == first.getLastSpan() ? null : (Span) span.nextElement) {
            if (!span.isTrailingSpace()) {
                right = Math.max(right, span.getX() + span.getWidth());
            }
        }
        assertTrue(right <= first.getWidth());
    }
}
