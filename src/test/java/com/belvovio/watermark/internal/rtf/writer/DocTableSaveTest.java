package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Table;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocTableSaveTest {
    /** A table saved as DOC is a table (cell marks, in-table paragraphs, row ends with the cells' edges). */
    @Test
    void tableIsSavedAsTable(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("table.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            source.createParagraph().createRun().setText("Before");
            XWPFTable table = source.createTable(2, 2);
            table.getRow(0).getCell(0).setText("a");
            table.getRow(0).getCell(1).setText("b");
            table.getRow(1).getCell(0).setText("c");
            table.getRow(1).getCell(1).setText("d");
            source.createParagraph().createRun().setText("After");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 10);

        try (HWPFDocument doc = new HWPFDocument(new ByteArrayInputStream(saved.toByteArray()))) {
            Range range = doc.getRange();
            Table table = null;
            for (int i = 0; i < range.numParagraphs() && table == null; i++) {
                if (range.getParagraph(i).isInTable()) {
                    table = range.getTable(range.getParagraph(i));
                }
            }
            assertEquals(2, table.numRows());
            assertEquals(2, table.getRow(0).numCells());
            assertEquals("d", table.getRow(1).getCell(1).text().replaceAll("[\\r\\u0007]", ""));
        }
    }
}
