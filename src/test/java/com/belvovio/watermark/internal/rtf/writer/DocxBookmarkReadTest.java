/*
 * Builds a DOCX with POI in which a bookmark named mark, id 1, encloses the middle of three runs,
 * then reads it with WordDocument. It checks that the bookmark's node range holds just that run's
 * text. The document is then saved as DOCX again, and the test checks that the paragraph carries a
 * single bookmark start of that name whose id matches its end.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;

class DocxBookmarkReadTest {
    /** A bookmark of a DOCX (w:bookmarkStart, w:bookmarkEnd) is read around the text it marks. */
    @Test
    void bookmarkIsRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("bookmark.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph paragraph = source.createParagraph();
            paragraph.createRun().setText("Before ");
            // The start and end are added straight to the paragraph XML between run creations, so
            // the order of these calls sets their place among the runs.
            CTBookmark start = paragraph.getCTP().addNewBookmarkStart();
            start.setName("mark");
            start.setId(BigInteger.ONE);
            paragraph.createRun().setText("inside");
            paragraph.getCTP().addNewBookmarkEnd().setId(BigInteger.ONE);
            paragraph.createRun().setText(" after");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        Bookmark bookmark = document.getBookmarks().get("mark");
        assertNotNull(bookmark);
        StringBuilder text = new StringBuilder();
        // Only text runs are collected, so other nodes in the range add nothing to the string.
        for (RtfNode node : bookmark.getNodeRange()) {
            if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        assertEquals("inside", text.toString());

        // Saved as DOCX again, the bookmark is written around the same text.
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        document.saveToStream(saved, 20);
        try (XWPFDocument reread = new XWPFDocument(new java.io.ByteArrayInputStream(saved.toByteArray()))) {
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP p = reread.getParagraphs().get(0).getCTP();
            assertEquals(1, p.sizeOfBookmarkStartArray());
            assertEquals("mark", p.getBookmarkStartArray(0).getName());
            // Only equality of the start and end ids is required; the writer may number them
            // differently from the source's 1.
            assertEquals(p.getBookmarkStartArray(0).getId(), p.getBookmarkEndArray(0).getId());
        }
    }
}
