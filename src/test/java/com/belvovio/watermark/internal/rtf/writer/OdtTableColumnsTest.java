/*
 * Builds a one-row table of two cells, with widths 2000 and 3000 and vertical alignments 1 and 2,
 * and saves it with format 60 to a file. It checks that content.xml opens the table with a
 * table-column element, then reloads the file and reads each cell's width and alignment in
 * document order.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OdtTableColumnsTest {
    /** A table saved as ODT has its columns (a table must), as wide as its cells, and its cells' alignment; both read back. */
    @Test
    void columnsAndCellAlignmentAreKept(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        // The returned cell's format is set before its text is written.
        CellContent cell = builder.insertCell();
        cell.getCellFormat().setWidth(2000);
        cell.getCellFormat().setVerticalAlignment(1);
        builder.write("a");
        cell = builder.insertCell();
        cell.getCellFormat().setWidth(3000);
        cell.getCellFormat().setVerticalAlignment(2);
        builder.write("b");
        builder.endRow();
        builder.endTable();
        ByteArrayOutputStream flat = new ByteArrayOutputStream();
        document.saveToStream(flat, 60);
        Path file = dir.resolve("table.odt");
        Files.write(file, flat.toByteArray());
        String content = null;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(Files.newInputStream(file))) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("content.xml")) {
                    content = new String(zip.readAllBytes(), "UTF-8");
                }
            }
        }
        // Only the start of the markup is matched: a table-column element with a style name
        // directly after <table:table>. The style's value is not checked.
        assertTrue(content.contains("<table:table><table:table-column table:style-name="), content);
        StringBuilder text = new StringBuilder();
        for (RtfNode node = new WordDocument(file.toString()); node != null; node = node.nextPreOrder(null)) {
            if (node instanceof CellContent) {
                CellFormat format = ((CellContent) node).getCellFormat();
                text.append('<').append(format.getWidth()).append(' ').append(format.getVerticalAlignment()).append('>');
            }
        }
        // Widths print without a decimal part, so they come back as exactly 2000 and 3000 after
        // going through the saved column widths.
        assertEquals("<2000 1><3000 2>", text.toString());
    }
}
