package com.belvovio.watermark.internal.rtf.writer;

/**
 * A table a document builder is building: the table is put before the paragraph at the cursor,
 * rows and cells are added at its end, each cell with the builder's cell formatting and an empty
 * paragraph where the cursor goes, each row with the builder's row formatting; ending a row or
 * the table puts the cursor back in the paragraph after the table. Its state: 3 started with no
 * row yet, 2 in a row, 1 a row ended (a cell begins a new row; other content ends the table),
 * 0 ended.
 */
public class TableBuilder {
    private com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder;
    private RowCollection3 table;
    private Row row;
    private ParaHost following;
    private int state;

    public TableBuilder(com.belvovio.watermark.internal.rtf.writer.DocumentBuilder documentBuilder) {
        this.documentBuilder = documentBuilder;
    }

    int getState() {
        return state;
    }

    /** Puts a new table before the paragraph at the cursor. */
    RowCollection3 startTable() {
        following = documentBuilder.getCurrentParagraph();
        table = new RowCollection3(documentBuilder.getDocument());
        following.getParentNode().insertBefore(table, following);
        state = 3;
        return table;
    }

    /** Starts the first row of the table. */
    void beginRow() {
        row = new Row(documentBuilder.getDocument(), (TableFormat) documentBuilder.getContentContext().copy());
        table.appendChild(row);
        state = 2;
    }

    /** Starts a row after an ended one, for the cell that follows. */
    void beginCell() {
        beginRow();
    }

    /** A new cell at the end of the row, its paragraph at the cursor. */
    CellContent getCellContent() {
        CellContent cell = new CellContent(documentBuilder.getDocument());
        cell.getCellProperties().copyFrom(documentBuilder.getCellFormat());
        ParaHost paragraph = new ParaHost(documentBuilder.getDocument());
        cell.appendChild(paragraph);
        row.appendChild(cell);
        documentBuilder.moveToParagraphOffset(paragraph, 0);
        return cell;
    }

    /** Ends the row; the cursor goes to the paragraph after the table. */
    Row endRow() {
        if (row == null || state != 2) {
            throw new IllegalStateException("Cannot end a row when no row is started.");
        }
        state = 1;
        documentBuilder.moveToParagraphOffset(following, 0);
        return row;
    }

    /** Ends the table; the cursor goes to the paragraph after it. */
    RowCollection3 endTable() {
        if (state == 2) {
            endRow();
        }
        if (table.getFirstChild() == null) {
            throw new IllegalStateException("Cannot end a table with no rows.");
        }
        state = 0;
        documentBuilder.moveToParagraphOffset(following, 0);
        return table;
    }

    /** The row being built; null before the first. */
    Row getRow() {
        return row;
    }

    /** The paragraph after the table, where the cursor goes when a row or the table ends. */
    ParaHost getFollowingParagraph() {
        return following;
    }
}
