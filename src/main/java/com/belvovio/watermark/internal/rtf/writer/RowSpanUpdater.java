package com.belvovio.watermark.internal.rtf.writer;

import java.util.List;

/**
 * Gives the cells of a row read from WordprocessingML the widths the table grid gives them
 * (ECMA-376 part 1, tblGrid): a cell that states no width of its own (tcW) takes the
 * widths of the grid columns it spans (gridSpan), counted from the columns the row skips
 * before its first cell (gridBefore, key 5104).
 */
final class RowSpanUpdater
{
    private RowSpanUpdater()
    {
    }

    static void apply(Row row, List<Integer> grid)
    {
        if (grid == null || grid.isEmpty())
        {
            return;
        }
        Object before = row.getRowProperties().get(5104);
        int column = before instanceof Number ? Math.max(0, ((Number) before).intValue()) : 0;
        for (CellContent cell = row.getFirstCell(); cell != null; cell = cell.getNextCell())
        {
            CellFormat format = cell.getCellFormat();
            int span = Math.max(1, format.getGridSpan());
            if (!format.contains(3010) || format.getWidth() <= 0)
            {
                int width = 0;
                for (int i = column; i < column + span && i < grid.size(); i++)
                {
                    width += grid.get(i);
                }
                if (width > 0)
                {
                    format.setWidth(width);
                }
            }
            column += span;
        }
    }
}
