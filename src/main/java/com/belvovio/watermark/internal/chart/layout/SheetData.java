package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The cells of a chart's data sheet (SpreadsheetML x:sheetData, ECMA-376 Part 1, 18.3.1.80) by
 * their zero-based row and column, with the rows and columns that are hidden (x:row and x:col
 * @hidden). A cell joins the sheet when it is registered, which a cell does the first time its
 * value is set.
 */
class SheetData
{
    private final SheetContext context;
    private final GenericDictionary<Long, ChartDataCell> cells = new GenericDictionary<Long, ChartDataCell>();
    final GenericDictionary<Long, Boolean> hiddenColumns = new GenericDictionary<Long, Boolean>();
    final GenericDictionary<Long, Boolean> hiddenRows = new GenericDictionary<Long, Boolean>();

    SheetData(SheetContext context)
    {
        this.context = context;
    }

    private static Long key(int row, int column)
    {
        return Long.valueOf(((long) row << 32) | (column & 0xFFFFFFFFL));
    }

    /**
     * Adds the cell at its row and column, in place of any cell there.
     */
    void register(ChartDataCell cell)
    {
        cells.set_Item(key(cell.getRow(), cell.getColumn()), cell);
    }

    /**
     * The cell at the row and column; a new cell, which joins the sheet once it has a value, where
     * the sheet has none.
     */
    ChartDataCell getOrCreateCell(int row, int column)
    {
        Long key = key(row, column);
        if (cells.containsKey(key))
        {
            return cells.get_Item(key);
        }
        return new ChartDataCell(context, toReference(row, column));
    }

    /**
     * The cell at the row and column (= {@link #getOrCreateCell(int, int)}).
     */
    ChartDataCell getCell(int row, int column)
    {
        return getOrCreateCell(row, column);
    }

    /**
     * The cell of an A1 reference such as "B3".
     */
    ChartDataCell getCellByRef(String reference)
    {
        int[] column = new int[1];
        int[] row = new int[1];
        ChartWorkbook.parseCellReference(reference, column, row);
        return getOrCreateCell(row[0], column[0]);
    }

    /**
     * The cells in row order, and within a row in column order.
     */
    java.util.List<ChartDataCell> getSortedCells()
    {
        java.util.List<ChartDataCell> list = new java.util.ArrayList<ChartDataCell>();
        for (java.util.Iterator<ChartDataCell> it = cells.getValues().iterator(); it.hasNext(); )
        {
            list.add(it.next());
        }
        list.sort((a, b) -> a.getRow() != b.getRow() ? Integer.compare(a.getRow(), b.getRow())
                : Integer.compare(a.getColumn(), b.getColumn()));
        return list;
    }

    /**
     * The number of cells the sheet holds.
     */
    int getCount()
    {
        return cells.size();
    }

    /**
     * The A1 reference of a zero-based row and column: column 0 is A, 25 Z, 26 AA; row 0 is 1.
     */
    static String toReference(int row, int column)
    {
        StringBuilder letters = new StringBuilder();
        for (int n = column + 1; n > 0; n = (n - 1) / 26)
        {
            letters.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return letters.append(row + 1).toString();
    }
}
