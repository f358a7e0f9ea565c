/*
 * Builds a one-row, two-cell DOCX table in which the first cell has a fixed width of 2000 twips
 * and centred content, and the second has only bottom alignment. It reads the file with
 * WordDocument and checks the first cell's format. Saving as DOCX again and rereading with POI
 * then checks that the width and both alignments come back as written.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc;

class DocxCellPropertiesTest {
    /** A cell's width (tcW in twips) and vertical alignment (vAlign) are read from DOCX and written again. */
    @Test
    void cellWidthAndAlignmentAreKept(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("cells.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFTable table = source.createTable(1, 2);
            CTTcPr first = table.getRow(0).getCell(0).getCTTc().addNewTcPr();
            // DXA marks the width as twips, so 2000 is an absolute width rather than a percentage.
            first.addNewTcW().setType(STTblWidth.DXA);
            first.getTcW().setW(BigInteger.valueOf(2000));
            first.addNewVAlign().setVal(STVerticalJc.CENTER);
            // The second cell gets a tcPr with vAlign only, so its width stays unset.
            table.getRow(0).getCell(1).getCTTc().addNewTcPr().addNewVAlign().setVal(STVerticalJc.BOTTOM);
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        // The cast expects node type 7 at index 0, looked up with the flag true, to be the table's
        // first cell.
        CellContent cell = (CellContent) document.getFirstSection().getBody().getChild(7, 0, true);
        assertEquals(2000, cell.getCellFormat().getWidth());
        // The reader keeps the twips value unchanged and maps center to 1.
        assertEquals(1, cell.getCellFormat().getVerticalAlignment());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 20);
        try (XWPFDocument reread = new XWPFDocument(new ByteArrayInputStream(saved.toByteArray()))) {
            XWPFTableCell written = reread.getTables().get(0).getRow(0).getCell(0);
            assertEquals(BigInteger.valueOf(2000), written.getCTTc().getTcPr().getTcW().getW());
            assertEquals(STVerticalJc.CENTER, written.getCTTc().getTcPr().getVAlign().getVal());
            assertEquals(STVerticalJc.BOTTOM, reread.getTables().get(0).getRow(0).getCell(1).getCTTc().getTcPr().getVAlign().getVal());
        }
    }
}
