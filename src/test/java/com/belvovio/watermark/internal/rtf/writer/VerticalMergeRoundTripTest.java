/*
 * Builds small two-by-two tables with merged cells, saves each in four formats, reloads every file
 * and reads each cell's merge value back in document order. roundTrip covers vertical merges and
 * roundTripAcross horizontal ones; both write to a file in the temporary folder named by its
 * extension and parse that file anew, so only what survived the save is checked. A third test
 * makes a DOCX through Apache POI whose first cell spans two grid columns.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VerticalMergeRoundTripTest {
    /**
     * Walks the whole tree in pre-order and appends one digit per cell, so a two-by-two table
     * gives four digits, row by row.
     */
    private static String merges(WordDocument document) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof CellContent) {
                text.append(((CellContent) node).getCellFormat().getVerticalMerge());
            }
        }
        return text.toString();
    }

    private static String roundTrip(Path dir, int format, String extension) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        // The cells come in the order "a" (1), "b" (0), the cell below "a" (2) and "d" (0), which
        // the assert below expects as "1020".
        builder.insertCell().getCellFormat().setVerticalMerge(1);
        builder.write("a");
        builder.insertCell();
        builder.write("b");
        builder.endRow();
        builder.insertCell().getCellFormat().setVerticalMerge(2);
        builder.insertCell();
        builder.write("d");
        builder.endRow();
        builder.endTable();
        Path file = dir.resolve("merge" + extension);
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, format);
        }
        // The result comes from the reloaded file, not from the document built above.
        return merges(new WordDocument(file.toString()));
    }

    /** Cells merged vertically (the first 1, the one below merged with it 2) stay so through DOCX (w:vMerge), DOC (TC80 vertMerge), RTF (\clvmgf, \clvmrg) and ODT (table:number-rows-spanned, covered cells). */
    @Test
    void verticalMergesAreKept(@TempDir Path dir) throws Exception {
        // Each format code is paired with its extension (20 .docx, 10 .doc, 42 .rtf, 60 .odt), and
        // all four must give "1020".
        assertEquals("DOCX 1020 DOC 1020 RTF 1020 ODT 1020", "DOCX " + roundTrip(dir, 20, ".docx") + " DOC " + roundTrip(dir, 10, ".doc")
                + " RTF " + roundTrip(dir, 42, ".rtf") + " ODT " + roundTrip(dir, 60, ".odt"));
    }

    private static String roundTripAcross(Path dir, int format, String extension) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        // The first row holds a merge start (1) and its continuation (2), the second row two
        // unmerged cells, giving "1200".
        builder.insertCell().getCellFormat().setHorizontalMerge(1);
        builder.write("a");
        builder.insertCell().getCellFormat().setHorizontalMerge(2);
        builder.endRow();
        builder.insertCell();
        builder.write("c");
        builder.insertCell();
        builder.write("d");
        builder.endRow();
        builder.endTable();
        Path file = dir.resolve("across" + extension);
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, format);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof CellContent) {
                text.append(((CellContent) node).getCellFormat().getHorizontalMerge());
            }
        }
        return text.toString();
    }

    /** Cells merged horizontally stay so through DOCX (w:hMerge), DOC (TC80 horzMerge), RTF (\\clmgf, \\clmrg) and ODT (table:number-columns-spanned, covered cells). */
    @Test
    void horizontalMergesAreKept(@TempDir Path dir) throws Exception {
        assertEquals("DOCX 1200 DOC 1200 RTF 1200 ODT 1200", "DOCX " + roundTripAcross(dir, 20, ".docx") + " DOC " + roundTripAcross(dir, 10, ".doc")
                + " RTF " + roundTripAcross(dir, 42, ".rtf") + " ODT " + roundTripAcross(dir, 60, ".odt"));
    }

    /** A DOCX cell spanning two grid columns (w:gridSpan, as Word merges cells) is read as two horizontally merged cells. */
    @Test
    void gridSpanIsReadAsMergedCells(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("span.docx");
        try (org.apache.poi.xwpf.usermodel.XWPFDocument source = new org.apache.poi.xwpf.usermodel.XWPFDocument();
                java.io.OutputStream out = Files.newOutputStream(file)) {
            org.apache.poi.xwpf.usermodel.XWPFTable table = source.createTable(2, 2);
            table.getRow(0).getCell(0).setText("ab");
            // gridSpan 2 on the first cell, with the second cell removed, leaves row 0 as one cell
            // spanning both columns while row 1 keeps two cells.
            table.getRow(0).getCell(0).getCTTc().addNewTcPr().addNewGridSpan().setVal(java.math.BigInteger.valueOf(2));
            table.getRow(0).removeCell(1);
            table.getRow(1).getCell(0).setText("c");
            table.getRow(1).getCell(1).setText("d");
            source.write(out);
        }
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof CellContent) {
                text.append(((CellContent) node).getCellFormat().getHorizontalMerge());
            }
        }
        // The spanning cell is read as a merge start and a continuation (1 2), followed by the
        // second row's unmerged cells (0 0).
        assertEquals("1200", text.toString());
    }
}
