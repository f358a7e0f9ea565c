/*
 * Reads tables from RTF, either saved by the RTF writer or written in Word's form, where the row
 * definition is repeated in a group after the cells. structure checks each table's shape by
 * flattening the tree in pre-order, marking table, row and cell nodes and paragraphs along with
 * their text. cells lists each cell's width and vertical alignment. A paragraph marked \intbl0
 * must create no table.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfTableReadTest {
    private static String structure(WordDocument document) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            // The checks run from container to content; a cell's paragraphs follow it in
            // pre-order, so each "/" after "<cell>" belongs to that cell.
            if (node instanceof RowCollection3) {
                text.append("<table>");
            } else if (node instanceof Row) {
                text.append("<row>");
            } else if (node instanceof CellContent) {
                text.append("<cell>");
            } else if (node instanceof ParaHost) {
                text.append('/');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /** A table saved as RTF is read back as a table: its rows, cells and the cells' paragraphs. */
    @Test
    void savedTableIsRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.writeln("Before");
        builder.insertCell();
        builder.write("a");
        builder.insertCell();
        builder.write("b");
        builder.endRow();
        builder.insertCell();
        builder.write("c");
        builder.insertCell();
        // writeln ends the "d1" paragraph inside the cell, so the second cell of the second row
        // holds two paragraphs, d1 and d2.
        builder.writeln("d1");
        builder.write("d2");
        builder.endRow();
        builder.endTable();
        // Written after endTable, "After" lands in a paragraph outside the table; no marker closes
        // the table, so its end shows only in the order of the output.
        builder.write("After");
        Path file = dir.resolve("table.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        assertEquals("/Before<table><row><cell>/a<cell>/b<row><cell>/c<cell>/d1/d2/After", structure(new WordDocument(file.toString())));
    }

    /** A table as Word writes it (the row's definition and \row in a group after its cells) is read as a table. */
    @Test
    void wordTableIsRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("word.rtf");
        // In Word's form, the cells end with \cell, then a group repeats \trowd and the cell
        // boundaries before \row; this yields one row of two cells.
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard Before\\par"
                + "\\trowd\\cellx1000\\cellx2000\\pard\\plain\\intbl a\\cell b\\cell\\pard\\plain\\intbl{\\trowd\\cellx1000\\cellx2000\\row}"
                + "\\pard\\plain After\\par}").getBytes("US-ASCII"));
        assertEquals("/Before<table><row><cell>/a<cell>/b/After", structure(new WordDocument(file.toString())));
    }

    /** \\intbl0 (not in a table, as Word writes it in headers) makes no table. */
    @Test
    void intbl0IsNoTable(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("intbl0.rtf");
        // \intbl0 turns table membership off, so "Page" stays a body paragraph with no table
        // markers.
        Files.write(file, "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\pard\\intbl0 Page\\par}".getBytes("US-ASCII"));
        assertEquals("/Page", structure(new WordDocument(file.toString())));
    }

    /** The cells' widths and vertical alignment are saved as RTF (\\clvertalc, \\clvertalb, \\cellx) and read back, ours and Word's (its row definition after the cells). */
    @Test
    void cellWidthAndAlignmentAreKept(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        CellContent cell = builder.insertCell();
        // The pair width 2000 with alignment 1 and the pair width 3000 with alignment 2 must read
        // back unchanged from the saved file.
        cell.getCellFormat().setWidth(2000);
        cell.getCellFormat().setVerticalAlignment(1);
        builder.write("a");
        cell = builder.insertCell();
        cell.getCellFormat().setWidth(3000);
        cell.getCellFormat().setVerticalAlignment(2);
        builder.write("b");
        builder.endRow();
        builder.endTable();
        Path file = dir.resolve("cells.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        assertEquals("<2000 1><3000 2>", cells(new WordDocument(file.toString())));
        Path word = dir.resolve("word-cells.rtf");
        // The first \trowd gives boundaries of 100 and 200, but the expected widths come from the
        // definition in the group before \row. \cellx1500 and \cellx4000 are right edges, so the
        // widths are 1500 and 4000 - 1500 = 2500. \clvertalb before a boundary reads as alignment
        // 2, and \clvertalc as 1.
        Files.write(word, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\trowd\\cellx100\\cellx200\\pard\\intbl a\\cell b\\cell"
                + "\\pard\\intbl{\\trowd\\clvertalb\\cellx1500\\clvertalc\\cellx4000\\row}\\pard After\\par}").getBytes("US-ASCII"));
        assertEquals("<1500 2><2500 1>", cells(new WordDocument(word.toString())));
    }

    private static String cells(WordDocument document) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            // Only cells are reported; paragraphs and text are skipped.
            if (node instanceof CellContent) {
                CellFormat format = ((CellContent) node).getCellFormat();
                text.append('<').append(format.getWidth()).append(' ').append(format.getVerticalAlignment()).append('>');
            }
        }
        return text.toString();
    }
}
