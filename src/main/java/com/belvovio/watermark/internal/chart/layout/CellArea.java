package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Table;

/**
 * A range of cells of a chart's data sheet, from its first to its last row and column (zero-based),
 * as a reference names it ("Sheet1!$A$1:$C$5") or as a table of the sheet covers it (SpreadsheetML
 * x:table, ECMA-376 Part 1, 18.5.1.2, whose ref gives the range and whose first row holds the
 * column names).
 */
class CellArea
{
    private final Worksheet worksheet;
    private final String sheetName;
    private final Table table;
    private int firstColumn;
    private int lastColumn;
    private int firstRow;
    private int lastRow;

    /**
     * The range a reference names on the named sheet.
     */
    CellArea(String sheetName, int firstColumn, int lastColumn, int firstRow, int lastRow)
    {
        this.worksheet = null;
        this.sheetName = sheetName;
        this.table = null;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }

    /**
     * A table of the sheet over the range of an A1 reference such as "A1:C5".
     */
    CellArea(Worksheet worksheet, String reference)
    {
        this(worksheet);
        setRange(reference);
    }

    /**
     * A new table of the sheet, over no range yet.
     */
    CellArea(Worksheet worksheet)
    {
        this.worksheet = worksheet;
        this.sheetName = null;
        this.table = new Table();
    }

    private void setRange(String reference)
    {
        if (reference == null)
        {
            return;
        }
        int colon = reference.indexOf(':');
        String first = colon < 0 ? reference : reference.substring(0, colon);
        String last = colon < 0 ? reference : reference.substring(colon + 1);
        int[] column = new int[1];
        int[] row = new int[1];
        ChartWorkbook.parseCellReference(first, column, row);
        firstColumn = column[0];
        firstRow = row[0];
        ChartWorkbook.parseCellReference(last, column, row);
        lastColumn = column[0];
        lastRow = row[0];
    }

    Worksheet getWorksheet()
    {
        return worksheet;
    }

    /**
     * The name of the sheet the range is on.
     */
    String getSheetName()
    {
        return worksheet != null ? worksheet.getName() : sheetName;
    }

    /**
     * The table over the range, or null for a range a reference names.
     */
    Table getTable()
    {
        return table;
    }

    /**
     * The A1 reference of the range, such as "A1:C5".
     */
    String getRef()
    {
        return SheetData.toReference(firstRow, firstColumn) + ":" + SheetData.toReference(lastRow, lastColumn);
    }

    int getFirstColumn()
    {
        return firstColumn;
    }

    void setFirstColumn(int value)
    {
        firstColumn = value;
    }

    int getLastColumn()
    {
        return lastColumn;
    }

    void setLastColumn(int value)
    {
        lastColumn = value;
    }

    int getFirstRow()
    {
        return firstRow;
    }

    void setFirstRow(int value)
    {
        firstRow = value;
    }

    int getLastRow()
    {
        return lastRow;
    }

    void setLastRow(int value)
    {
        lastRow = value;
    }

    /** The first column (= {@link #getFirstColumn()}). */
    int getFirstCol()
    {
        return firstColumn;
    }

    /** The last column (= {@link #getLastColumn()}). */
    int getLastCol()
    {
        return lastColumn;
    }

    /**
     * The first row, which holds a table's column names.
     */
    int getRow()
    {
        return firstRow;
    }
}
