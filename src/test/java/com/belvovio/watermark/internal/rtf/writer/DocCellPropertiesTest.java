/*
 * Builds a one-row table of two cells, saves it with format 10, the DOC format in these tests,
 * reopens the file and walks its node tree in pre-order, collecting each cell's width and vertical
 * alignment. The string form checks both values and the cells' order at once.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocCellPropertiesTest {
    /** The cells' widths and vertical alignment saved as DOC (sprmTDefTable, TC80 vertAlign) are read back. */
    @Test
    void cellWidthAndAlignmentAreKept(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        // Format is set on the cell that insertCell returns, before its text is written.
        CellContent cell = builder.insertCell();
        cell.getCellFormat().setWidth(2000);
        cell.getCellFormat().setVerticalAlignment(1);
        builder.write("a");
        cell = builder.insertCell();
        cell.getCellFormat().setWidth(3000);
        cell.getCellFormat().setVerticalAlignment(2);
        builder.write("b");
        // The row and the table are closed before saving.
        builder.endRow();
        builder.endTable();
        Path file = dir.resolve("cells.doc");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 10);
        }
        StringBuilder text = new StringBuilder();
        // Pre-order walk from the reopened document's root; it stops when nextPreOrder(null)
        // returns null.
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof CellContent) {
                CellFormat format = ((CellContent) node).getCellFormat();
                // Appends <width alignment> per cell, so the two cells read back give <2000
                // 1><3000 2>.
                text.append('<').append(format.getWidth()).append(' ').append(format.getVerticalAlignment()).append('>');
            }
        }
        assertEquals("<2000 1><3000 2>", text.toString());
    }
}
