package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * The grid of a table (ECMA-376 Part 1, 17.4.48 w:tblGrid): the columns that the edges of the cells
 * of all its rows make. prepare works the grid out from the cells' widths (twips, each row from the
 * width before its first cell) and gives each cell the grid columns it spans (w:gridSpan) and each
 * row the grid columns before and after its cells (w:gridBefore, w:gridAfter); write writes the
 * grid's columns. Where no cell gives a width, the grid has a column for each cell of the widest
 * row, with no width of its own.
 */
final class TableGridWriter
{
    private static final Map<RowCollection3, int[]> GRIDS = new WeakHashMap<RowCollection3, int[]>();

    private TableGridWriter()
    {
    }

    static void prepare(RowCollection3 table)
    {
        ArrayList<Row> rows = new ArrayList<Row>();
        for (Row row = table.getFirstRow(); row != null; row = row.getNextRow())
        {
            rows.add(row);
        }
        boolean widths = false;
        int maxCells = 0;
        for (Row row : rows)
        {
            int cells = 0;
            for (CellContent cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
            {
                widths |= cell.getCellFormat().getWidth() > 0;
                cells += Math.max(1, cell.getCellFormat().getGridSpan());
            }
            maxCells = Math.max(maxCells, cells);
        }
        if (!widths)
        {
            // No cell gives a width: a column for each cell of the widest row, its width left to
            // the table's layout (a w:gridCol without w:w).
            int[] unknown = new int[maxCells];
            java.util.Arrays.fill(unknown, -1);
            synchronized (GRIDS)
            {
                GRIDS.put(table, unknown);
            }
            return;
        }
        TreeSet<Integer> edges = new TreeSet<Integer>();
        for (Row row : rows)
        {
            int x = Math.max(0, row.getRowFormat().getStartWidth());
            edges.add(x);
            for (CellContent cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
            {
                x += Math.max(0, cell.getCellFormat().getWidth());
                edges.add(x);
            }
            if (row.getRowFormat().getEndWidth() > 0)
            {
                edges.add(x + row.getRowFormat().getEndWidth());
            }
        }
        Integer[] sorted = edges.toArray(new Integer[0]);
        int[] columns = new int[Math.max(0, sorted.length - 1)];
        for (int i = 0; i < columns.length; i++)
        {
            columns[i] = sorted[i + 1] - sorted[i];
        }
        for (Row row : rows)
        {
            int x = Math.max(0, row.getRowFormat().getStartWidth());
            int before = indexOf(sorted, x);
            if (before > 0)
            {
                row.getRowFormat().set(5104, before);
            }
            int last = before;
            for (CellContent cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
            {
                x += Math.max(0, cell.getCellFormat().getWidth());
                int end = indexOf(sorted, x);
                int span = end - last;
                if (span > 1)
                {
                    cell.getCellFormat().set(3230, span);
                }
                last = end;
            }
            int after = columns.length - last;
            if (after > 0)
            {
                row.getRowFormat().set(5105, after);
            }
        }
        synchronized (GRIDS)
        {
            GRIDS.put(table, columns);
        }
    }

    private static int indexOf(Integer[] sorted, int edge)
    {
        for (int i = 0; i < sorted.length; i++)
        {
            if (sorted[i] == edge)
            {
                return i;
            }
        }
        return 0;
    }

    /** Writes the grid prepare worked out for the table (an empty grid where it was not prepared). */
    static void write(XmlWriter writer, RowCollection3 table)
    {
        int[] columns;
        synchronized (GRIDS)
        {
            columns = GRIDS.get(table);
        }
        writer.startElement("w:tblGrid");
        if (columns != null)
        {
            for (int width : columns)
            {
                writer.startElement("w:gridCol");
                if (width >= 0)
                {
                    writer.writeIntAttribute("w:w", width);
                }
                writer.endElement("w:gridCol");
            }
        }
        writer.endElement("w:tblGrid");
    }
}
