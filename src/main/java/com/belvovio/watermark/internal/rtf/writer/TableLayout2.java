/*
 * Builds the column list for a table from its row grids, each with a leading cell, body cells and
 * a trailing cell. layoutColumns creates the columns as cells are placed. Single-column cells
 * write their widths into the column straight away. Wider cells are filed under the column where
 * their span ends, and a prefix-sum pass then gives each column the share of those cells it still
 * lacks. Two finalizeRows passes, one before and one after the minimum and fill steps, spread the
 * cells' minimums over their columns. At the end each grid's trailing cell is reset to cover the
 * columns the row leaves unused. The columns list and cellsBySpanEnd are shared by all helpers and
 * are grown together by addColumns.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ListHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TableLayout2
{
    /**
     * Per-column widths supplied by the caller; may be null, in which case sumSpanWidth treats
     * every column as unknown.
     */
    private com.belvovio.watermark.internal.util2.IntList availableWidths;
    private ColumnList columns;
    private boolean compact;
    private boolean autoFit;
    /**
     * Indexed by column: each slot is null or a list of cells whose span ends at that column.
     * addColumns grows it with columns so get(spanEnd) stays in range.
     */
    private ArrayList cellsBySpanEnd = new ArrayList();

    /**
     * Sum of the column widths, filled in after the minimum pass and used to size the leftover
     * fill.
     */
    private CellWidth totalWidth;

    private TableLayout2(com.belvovio.watermark.internal.util2.IntList availableWidths, boolean compact, boolean autoFit)
    {
        this.availableWidths = availableWidths;
        this.columns = new ColumnList();
        this.compact = compact;
        this.autoFit = autoFit;
    }

    /**
     * Mutates the grids' start and end cells and the spans of some body cells. totalWidth is the
     * absolute target used for fill. compact lowers the per-column floor from 5 to 1. autoFitTable
     * enables fill and proportional resizing.
     */
    static ColumnList layoutColumns(ArrayList grids, com.belvovio.watermark.internal.util2.IntList availableWidths, int totalWidth, boolean compact, boolean autoFitTable)
    {
        TableLayout2 layout = new TableLayout2(availableWidths, compact, autoFitTable);

        boolean isFirst = true;
        for (RowGrid grid : (Iterable<RowGrid>) grids)
        {
            {
                // Leading cells must have an absolute or auto width; a percent one aborts layout
                // with LayoutException.
                if (grid.getStartCell().getTableWidth().isPercent())
                {
                    throw new LayoutException("Grid before in pct is not supported.");
                }

                int gridBefore = grid.getStartCell().getTableWidth().getValue();

                // Span 0 means the row has no leading cell.
                if (grid.getStartCell().getSpan() == 0)
                {
                    // Do nothing
                }
                else if (layout.columns.getCount() == 0)
                {
                    // Passing false makes placeCell file the cell by its span end even when it
                    // spans one column.
                    layout.placeCell(0, grid.getStartCell(), false);
                }
                else if (layout.columns.getCount() < grid.getStartCell().getSpan())
                {
                    // The leading cell is wider than the columns seen so far, so it is removed and
                    // its span moved into the body cells. Example: with 3 columns, a start span of
                    // 5 and a first cell of span 2, the first cell becomes 3 and spantofix is
                    // 5+2-3=4, which is added to the last cell. The row's total span is kept.
                    int span = grid.getStartCell().getSpan();
                    grid.getStartCell().setSpan(0);
                    grid.getStartCell().setTableWidth(TableWidth.EMPTY);

                    if (grid.getCells().size() > 0)
                    {
                        TableCell firstCell = (TableCell) grid.getCells().get(0);
                        int s = firstCell.getSpan();
                        firstCell.setSpan(layout.columns.getCount());
                        int spantofix = span + s - layout.columns.getCount();
                        TableCell lastCell = (TableCell) grid.getCells().get(grid.getCells().size() - 1);
                        lastCell.setSpan(lastCell.getSpan() + spantofix);
                    }
                }
                else
                {
                    // Existing columns are enough, so only register the cell and narrow its end
                    // column's match type.
                    layout.addCellToSpan(0, grid.getStartCell());
                    layout.markSpanEnd(0, grid.getStartCell().getSpan());
                }
            }

            // Body cells begin right after the leading cell, whose span may have just been set to
            // 0.
            int span = grid.getStartCell().getSpan();

            int gridSpan = grid.getSpan();
            // Taken before the body cells are placed, so it counts the columns this row should add
            // beyond those that exist.
            int spanAfterColumns = gridSpan - layout.columns.getCount();

            for (TableCell cell : (List<TableCell>) grid.getCells())
            {
                // True lets single-span body cells write their width and minimum into the column
                // directly.
                layout.placeCell(span, cell, true);
                span += cell.getSpan();
            }

            // A later row that adds two or more new columns gets a synthetic cell over them, sized
            // from their available widths. It is added only when those columns lie past
            // availableWidths, or when the layout is not compact and the row's trailing cell is
            // auto.
            if (!isFirst && (spanAfterColumns > 1))
            {
                int start = layout.columns.getCount() - spanAfterColumns;
                int beforeAvailableW = layout.sumSpanWidth(start, spanAfterColumns);
                int end = layout.columns.getCount();

                boolean nonInitialized = false;
                if (layout.availableWidths != null)
                {
                    nonInitialized = end >= layout.availableWidths.getCount();
                }

                boolean needEndCell = nonInitialized || ((!layout.compact) && grid.getEndCell().getTableWidth().isAuto());

                if (needEndCell)
                {
                    int columnId = start;

                    layout.addColumns(columnId + spanAfterColumns - layout.columns.getCount());
                    TableWidth width = TableWidth.fromAbsolute(beforeAvailableW);
                    layout.addCellToSpan(columnId, new TableCell(spanAfterColumns, width, 0));
                }
            }

            // isFirst stays true until a row with body cells has been processed.
            isFirst = isFirst && (grid.getCells().size() == 0);
            int tl = layout.columns.getCount();
        }

        boolean hasAbsoluteWidthCells = false;
        // Any absolute-width column changes how trailing cells are handled below.
        if (layout.columns.countAbsolute(0, layout.columns.getCount()) > 0)
        {
            hasAbsoluteWidthCells = true;
        }

        for (RowGrid grid : (Iterable<RowGrid>) grids)
        {
            if (grid.getEndCell().getTableWidth().isPercent())
            {
                throw new LayoutException("Grid after in pct is not supported.");
            }

            // The trailing cell covers whatever columns lie past this row's span; zero or negative
            // means the row reaches the end.
            grid.getEndCell().setSpan(layout.columns.getCount() - grid.getSpan());

            if (grid.getEndCell().getSpan() <= 0)
            {
                continue;
            }

            // A trailing cell with no width takes the available widths of the columns it covers.
            if (grid.getEndCell().getTableWidth().getValue() == 0)
            {
                int gridAfterW = layout.sumSpanWidth(grid.getSpan(), grid.getEndCell().getSpan());
                grid.getEndCell().setTableWidth(TableWidth.fromAbsolute(gridAfterW));
            }

            // With absolute columns present the trailing cell is not registered; the column list's
            // state is set to 3 instead.
            if (hasAbsoluteWidthCells)
            {
                layout.columns.setState(3);
            }
            else
            {
                layout.addCellToSpan(grid.getSpan(), grid.getEndCell());

                int endSpan = layout.columns.getCount() - 1;
                layout.columns.getColumn(endSpan).getMatchType();
            }
        }

        // Prefix sums with one extra slot: gfinWidths[c] holds the absolute widths of columns
        // 0..c-1 and gfinPctWidths[c] the percent widths.
        int[] gfinWidths = new int[layout.columns.getCount() + 1];
        int[] gfinPctWidths = new int[layout.columns.getCount() + 1];
        for (int column = 0; column < layout.columns.getCount(); column++)
        {
            int cgsum = gfinWidths[column];
            int cgsumP = gfinPctWidths[column];
            ColumnSlot slot = layout.columns.getColumn(column);
            CellWidth colWidth = slot.getWidth();
            ArrayList spanCells = (ArrayList)layout.cellsBySpanEnd.get(column);
            if (spanCells != null)
            {
                for (TableCell cell : (Iterable<TableCell>)spanCells)
                {
                    // The first column of a cell whose span ends at this column.
                    int startColumn = column - cell.getSpan() + 1;
                    if (!cell.getTableWidth().isPercent())
                    {
                        // A non-fixed cell takes its width from the available widths, and
                        // assignCellWidth also stores that width on the cell.
                        int cwidth = cell.getTableWidth().isFixed() ? cell.getTableWidth().getFixedValue() : layout.assignCellWidth(startColumn, cell);
                        // Subtracts the widths already given to the earlier columns of the span.
                        // Example: a cell over columns 1..2 with width 1000, where column 1
                        // already has 600, leaves 400 for column 2.
                        int adjustedW = layout.adjustedOffset(gfinWidths, cgsum, cgsumP, startColumn, cwidth);
                        // A column's width only grows, so the widest requirement from any cell
                        // ending here wins.
                        colWidth.setAbsolute(Math.max(colWidth.getAbsolute(), adjustedW));
                    }
                    else
                    {
                        int cwidthP = cell.getTableWidth().getValue();
                        // The same remainder rule applied to percent widths, with the absolute
                        // running sum passed as the offset.
                        int adjustedWP = layout.adjustedOffset(gfinPctWidths, cgsumP, cgsum, startColumn, cwidthP);
                        colWidth.setPercent(Math.max(colWidth.getPercent(), adjustedWP));
                    }
                }
            }
            // Updated only after all cells ending here are applied, so later columns see this
            // column's final width.
            gfinWidths[column + 1] = cgsum + colWidth.getAbsolute();
            gfinPctWidths[column + 1] = cgsumP + colWidth.getPercent();
        }

        // First pass: minimums are not yet scaled, only spans shrink where columns match.
        layout.finalizeRows(grids, false);

        for (int column2 = 0; column2 < layout.columns.getCount(); column2++)
        {
            CellWidth w = layout.columns.getColumn(column2).getWidth();
            // Every column keeps a minimum of at least 1.
            w.setMinimum(Math.max(w.getMinimum(), 1));
        }

        for (RowGrid row : (Iterable<RowGrid>) grids)
        {
            int startColumnIndx = row.getStartCell().getSpan();
            for (TableCell cell : (List<TableCell>) row.getCells())
            {
                // A single-column cell raises that column's minimum. Type 0 then keeps the column
                // from being skipped by matchesCell.
                if (cell.getSpan() == 1)
                {
                    ColumnSlot column = layout.columns.getColumn(startColumnIndx);
                    if (column.getWidth().getMinimum() < cell.getMinimum())
                    {
                        column.getWidth().setMinimum(cell.getMinimum());
                    }
                    column.setMatchType(0);
                }
                startColumnIndx += cell.getSpan();
            }
        }

        for (RowGrid row : (Iterable<RowGrid>) grids)
        {
            int startColumnIndx = row.getStartCell().getSpan();
            for (TableCell cell : (List<TableCell>) row.getCells())
            {
                TableCell celltomove = cell;
                int physicalWidth = 0;
                int percentWidth = 0;
                int naiveWidth = 0;
                int absoluteWidth = 0;
                int minwidth = 0;
                int cminwidth = 0;
                // The per-column floor: 1 when compact, otherwise 5.
                int width1 = layout.getMinCellWidth();
                if (celltomove.getSpan() > 1)
                {
                    for (int i = 0; i < celltomove.getSpan(); i++)
                    {
                        ColumnSlot column = layout.columns.getColumn(startColumnIndx + i);
                        // Per column: min is the floored minimum. physicalWidth adds max(min,
                        // absolute). naiveWidth adds min, or the midpoint of min and absolute when
                        // absolute is larger (min 5 and absolute 15 add 10). cminwidth sums
                        // effective widths.
                        int min = Math.max(column.getWidth().getMinimum(), width1);
                        minwidth += min;
                        physicalWidth += Math.max(min, column.getWidth().getAbsolute());
                        naiveWidth += min >= column.getWidth().getAbsolute() ? min : com.belvovio.watermark.internal.util.FloatUtil.divide(min + column.getWidth().getAbsolute(), 2);
                        cminwidth += column.getWidth().getEffectiveWidth();

                        if (column.getWidth().isPercent())
                        {
                            percentWidth += column.getWidth().getPercent();
                        }
                        else
                        {
                            // For non-percent columns with no absolute width, remember the largest
                            // minimum among them.
                            if (column.getWidth().getAbsolute() == 0)
                            {
                                absoluteWidth = Math.max(absoluteWidth, column.getWidth().getMinimum());
                            }
                        }
                    }

                    // The spanned columns are too narrow for the cell: widen them.
                    if (celltomove.getMinimum() > minwidth)
                    {
                        // Percent totals are capped at 5000.
                        if (percentWidth > 5000)
                        {
                            percentWidth = 5000;
                        }

                        // Weak case: the largest minimum of the width-less columns is 1 or 2 and
                        // no column has a percent width.
                        boolean weakNaiveWidth = (absoluteWidth > 0) && (absoluteWidth <= 2) && (percentWidth == 0);

                        // The cell fits within the physical widths, so CellDistributor spreads the
                        // gap between minwidth and the cell minimum using the slack physicalWidth
                        // - minwidth.
                        if (celltomove.getMinimum() <= physicalWidth)
                        {
                            CellDistributor.distribute(layout.columns, startColumnIndx, celltomove.getSpan(), physicalWidth - minwidth, minwidth, celltomove.getMinimum(), true, true);
                        }
                        else if (weakNaiveWidth)
                        {
                            // Minimums are raised in proportion to effective widths. Example:
                            // effective widths 100 and 300 with a cell minimum of 800 give roughly
                            // 200 and 600.
                            if (cminwidth > 0)
                            {
                                for (int i = 0; i < celltomove.getSpan(); i++)
                                {
                                    ColumnSlot column = layout.columns.getColumn(startColumnIndx + i);
                                    int step = com.belvovio.watermark.internal.util.FloatUtil.divide(column.getWidth().getEffectiveWidth() * celltomove.getMinimum(), cminwidth);
                                    column.getWidth().setMinimum(Math.max(column.getWidth().getMinimum(), step));
                                }
                            }
                        }
                        else
                        {
                            int pred = 0;
                            for (int i = 0; i < celltomove.getSpan(); i++)
                            {
                                ColumnSlot column = layout.columns.getColumn(startColumnIndx + i);

                                // Percent cells split their minimum by each column's share of
                                // percentWidth. pred tracks the running percent, and without
                                // autoFit the column that crosses 5000 counts only the remainder.
                                if (celltomove.getTableWidth().isPercent())
                                {
                                    int celToSet = percentWidth;
                                    int propto = celltomove.getMinimum();
                                    int colPercent = column.getWidth().getPercent();
                                    // Percentages are capped at 5000 in total.
                                    if (pred + colPercent >= 5000)
                                    {
                                        if (!layout.autoFit)
                                        {
                                            colPercent = 5000 - pred;
                                        }
                                        pred = 5000;
                                    }
                                    else
                                    {
                                        pred += colPercent;
                                    }
                                    int minval = com.belvovio.watermark.internal.util.FloatUtil.divide(propto * colPercent, celToSet);
                                    column.getWidth().setMinimum(Math.max(column.getWidth().getMinimum(), minval));
                                }
                                else
                                {
                                    if (layout.autoFit)
                                    {
                                        int dmin = Math.max(column.getWidth().getMinimum(), layout.getMinCellWidth());
                                        int dmax = Math.max(dmin, column.getWidth().getAbsolute());
                                        // With autoFit each column's bound pair (dmin, dmax) is
                                        // resized through computeProportional.
                                        int pr = computeProportional(celltomove.getMinimum(), minwidth, physicalWidth, dmin, dmax);
                                        column.getWidth().setMinimum(Math.max(column.getWidth().getMinimum(), pr));
                                    }
                                    else
                                    {
                                        // Without autoFit, dmax is the midpoint of dmin and
                                        // absolute, and the cell minimum is scaled by
                                        // dmax/naiveWidth. Example: minimum 300, naiveWidth 100
                                        // and dmax 40 give 120.
                                        layout.columns.setState(3);
                                        int dmin = Math.max(column.getWidth().getMinimum(), layout.getMinCellWidth());
                                        int dmax = dmin < column.getWidth().getAbsolute() ? com.belvovio.watermark.internal.util.FloatUtil.divide(dmin + column.getWidth().getAbsolute(), 2) : dmin;
                                        int znaiveWidth = com.belvovio.watermark.internal.util.FloatUtil.divide(celltomove.getMinimum() * dmax, naiveWidth);
                                        column.getWidth().setMinimum(Math.max(column.getWidth().getMinimum(), znaiveWidth));
                                    }
                                }
                            }
                        }
                    }
                }
                startColumnIndx += cell.getSpan();
            }
        }

        {
            ColumnList cl = layout.columns;

            // Percent columns add their percent. Non-percent columns add their effective width
            // only when they have an absolute width.
            CellWidth tw = new CellWidth(0);

            for (int i = 0; i < cl.getCount(); i++)
            {
                CellWidth w = cl.getColumn(i).getWidth();
                if (w.isPercent())
                {
                    tw.setPercent(tw.getPercent() + w.getPercent());
                }
                else
                {
                    if (w.getAbsolute() > 0)
                    {
                        tw.setAbsolute(tw.getAbsolute() + w.getEffectiveWidth());
                    }
                }
            }

            layout.totalWidth = tw;

            {
                // Width left to fill, spread over the columns in proportion to their minimums.
                int pFillW = !layout.autoFit ? 0 : (layout.totalWidth.isPercent() ?

                    (5000 - layout.totalWidth.getPercent()) :
                    ((totalWidth) - layout.totalWidth.getAbsolute()));

                if (pFillW > 0)
                {
                    int ptotal = 0;

                    // ptotal sums the minimums of unlocked columns and is the divisor for the fill
                    // shares.
                    for (int slot = 0; slot < layout.columns.getCount(); slot++)
                    {
                        ColumnSlot column = layout.columns.getColumn(slot);
                        int mtype = column.getMatchType();

                        if (column.getWidth().isLocked())
                        {
                            continue;
                        }

                        ptotal += column.getWidth().getMinimum();
                    }

                    if (ptotal != 0)
                    {
                        // No fill when the table mixes percent and absolute widths.
                        boolean mochc = (layout.totalWidth.getPercent() > 0) && (layout.totalWidth.getAbsolute() > 0);

                        if (!mochc)
                        {
                            for (int slot = 0; slot < layout.columns.getCount(); slot++)
                            {
                                ColumnSlot column = layout.columns.getColumn(slot);

                                if (column.getWidth().isLocked())
                                {
                                    continue;
                                }

                                // Each unlocked column's width is replaced, not increased, by its
                                // share of the fill. Example: fill 1000 over minimums 100 and 300
                                // gives 250 and 750.
                                int extw = com.belvovio.watermark.internal.util.FloatUtil.divide(column.getWidth().getMinimum() * pFillW, ptotal);
                                if (layout.totalWidth.isPercent())
                                {
                                    column.getWidth().setPercent(extw);
                                }
                                else
                                {
                                    column.getWidth().setAbsolute(extw);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Second pass with justfill true, which also scales minimums up to each cell's minimum.
        layout.finalizeRows(grids, true);

        for (RowGrid grid : (Iterable<RowGrid>) grids)
        {
            // Trailing cells are rebuilt from the final columns: a span of max(0, lspan) and a
            // width equal to those columns' summed widths, or 0 when none are left.
            int lspan = layout.columns.getCount() - grid.getSpan();
            int beforeAvailableW = 0;
            if (lspan > 0)
            {
                beforeAvailableW = layout.columns.sumWidths(grid.getSpan(), lspan);
            }
            grid.getEndCell().setSpan(Math.max(0, lspan));
            grid.getEndCell().setTableWidth(TableWidth.fromAbsolute(beforeAvailableW));
        }

        return layout.columns;
    }

    /**
     * Columns in the cell's span that match are dropped from the cell's span; the rest contribute
     * their minimums. When justfill is set and that sum is below the cell minimum, the
     * non-matching minimums are scaled up. Example: 20 and 30 for a cell of 100 become 40 and 60.
     * A zero sum throws. The loop bound uses the span read before it shrinks.
     */
    private void distributeRow(TableCell celltomove, int span, boolean justfill)
    {
        int cellSpan = celltomove.getSpan();
        int slotPctWidth;
        int minwidth2 = 0;

        for (slotPctWidth = 0; slotPctWidth < cellSpan; slotPctWidth++)
        {
            ColumnSlot column = this.columns.getColumn(slotPctWidth + span);
            if (column.matchesCell(justfill))
            {
                celltomove.setSpan(celltomove.getSpan() - 1);
            }
            else
            {
                minwidth2 += column.getWidth().getMinimum();
            }
        }

        if (minwidth2 < celltomove.getMinimum())
        {
            if (justfill)
            {
                if (minwidth2 > 0)
                {
                    for (slotPctWidth = 0; slotPctWidth < cellSpan; slotPctWidth++)
                    {
                        ColumnSlot column = this.columns.getColumn(slotPctWidth + span);
                        if (column.matchesCell(justfill))
                        {
                            continue;
                        }
                        column.getWidth().setMinimum(com.belvovio.watermark.internal.util.FloatUtil.divide(column.getWidth().getMinimum() * celltomove.getMinimum(), minwidth2));
                    }
                }
                else
                {
                    throw new LayoutException("Unexpected situation during wide cell minimum distribution.");
                }
            }
        }
    }

    /**
     * Adds columns so the span fits. With efcntennd, a single-span cell merges its minimum and
     * width into the column by width type: 1 takes the available width and stores it on the cell,
     * 2 is a percent, 3 is absolute, and any other type throws. Other cells are filed by span end.
     */
    private void placeCell(int indx, TableCell cell, boolean efcntennd)
    {
        int newCount = (indx + cell.getSpan());

        int needCount = newCount - this.columns.getCount();
        if (needCount > 0)
        {
            this.addColumns(needCount);
        }


        boolean placeDirectly = (efcntennd) && (cell.getSpan() == 1);
        if (placeDirectly)
        {
            ColumnSlot column = this.columns.getColumn(indx);
            column.setMatchType(0);
            CellWidth w = column.getWidth();
            w.setMinimum(Math.max(w.getMinimum(), cell.getMinimum()));
            switch (cell.getTableWidth().getType())
            {
                case 1:
                    {
                        int ww = assignCellWidth(indx, cell);
                        w.setAbsolute(Math.max(w.getAbsolute(), ww));
                    }
                    break;
                case 2:
                    w.setPercent(Math.max(w.getPercent(), cell.getTableWidth().getValue()));
                    break;
                case 3:
                    w.setAbsolute(Math.max(w.getAbsolute(), cell.getTableWidth().getValue()));
                    break;
                default:
                    throw new IllegalStateException("Unexpected cell width type.");
            }
        }
        else
        {
            this.addCellToSpan(indx, cell);
            this.markSpanEnd(indx, cell.getSpan());
        }
    }

    /**
     * Narrows the end column from type 2 to 1 so it matches only for wide cells. Type 0 is kept.
     */
    private void markSpanEnd(int startColIndx, int spanCount)
    {
        int endColIndx = startColIndx + spanCount - 1;
        ColumnSlot sltref = this.columns.getColumn(endColIndx);
        int mt = sltref.getMatchType();
        if (mt == 2)
        {
            sltref.setMatchType(1);
        }
    }

    /**
     * Each new column starts with width 0 and match type 2, and gets a null slot in
     * cellsBySpanEnd.
     */
    private void addColumns(int count)
    {
        for (int indx = count; indx > 0; indx--)
        {
            ColumnSlot column = new ColumnSlot(new CellWidth(0));
            this.columns.add(column);
            ListHelpers.addAndGetIndex(cellsBySpanEnd, (ArrayList) null);
        }
    }

    /**
     * Columns past availableWidths, or all columns when it is null, count 360 each. Example:
     * widths [1000, 2000] with startCol 1 and span 3 give 2000 + 2*360 = 2720.
     */
    private int sumSpanWidth(int startCol, int span)
    {
        int spanWidth = 0;
        int spanSize = 0;
        if (availableWidths != null)
        {
            for (int col = startCol; col < availableWidths.getCount() && spanSize < span; col++)
            {
                spanWidth += availableWidths.get(col);
                spanSize++;
            }
        }
        // Columns without an available width count 360 each.
        spanWidth += (span - spanSize)*360;

        return spanWidth;
    }

    /**
     * The span parameter is the start column. The cell's width is overwritten with the summed
     * available width.
     */
    private int assignCellWidth(int span, TableCell cell)
    {
        int swidth = this.sumSpanWidth(span, cell.getSpan());
        cell.setTableWidth(TableWidth.fromAbsolute(swidth));
        return swidth;
    }

    /**
     * Lists are created on first use, so an empty slot stays null.
     */
    private void addCellToSpan(int spanStart, TableCell cell)
    {
        int spanEnd = spanStart + cell.getSpan()-1;
        ArrayList cntnr = (ArrayList)this.cellsBySpanEnd.get(spanEnd);
        if (cntnr == null)
        {
            cntnr = new ArrayList();
            this.cellsBySpanEnd.set(spanEnd, cntnr);
        }
        ListHelpers.addAndGetIndex(cntnr, cell);
    }

    /**
     * Returns due minus the part of widths already accumulated from position up to origin. A
     * non-zero opposite-kind sum sets the column list's state to 3.
     */
    private int adjustedOffset(int[] widths, int origin, int offset, int position, int due)
    {
        if (offset > 0)
        {
            this.columns.setState(3);
        }
        int widths_position = widths[position];
        int diff = origin - widths_position;
        return due - diff;
    }

    /**
     * The leading cell is distributed from column 0. spanStart advances by each cell's original
     * span, captured before distributeRow can shrink it, so column positions stay aligned. The
     * grid span becomes the sum of the shrunken spans without the trailing cell. normalize runs
     * after all rows.
     */
    private void finalizeRows(ArrayList rows, boolean eColSpan)
    {
        for (Iterator<RowGrid> iterator =rows.iterator(); iterator.hasNext(); )
        {
            RowGrid grid = iterator.next();

            int spanStart = grid.getStartCell().getSpan();
            if (grid.getStartCell().getSpan()>0)
                this.distributeRow(grid.getStartCell(), 0, eColSpan);

            int span_finalLength = grid.getStartCell().getSpan();

            for (TableCell cell : (List<TableCell>) grid.getCells())
            {
                int cellSize = cell.getSpan();
                this.distributeRow(cell, spanStart, eColSpan);
                span_finalLength += cell.getSpan();
                spanStart += cellSize;
            }

            this.distributeRow(grid.getEndCell(), spanStart, eColSpan);
            grid.setSpan(span_finalLength);
        }

        this.columns.normalize(eColSpan);
    }

    private int getMinCellWidth()
    {
        if (compact)
        {
            return 1;
        }
        else
        {
            return 5;
        }
    }

    /**
     * Computes (ppercw*dmax + dmin*(required-dmax) - (actual-dmin)*dmax) / required. Example: cell
     * minimum 300, actual 100, required 200, dmin 50 and dmax 100 give (30000 + 5000 - 5000)/200 =
     * 150.
     */
    static int computeProportional(int ppercw, int actual, int required, int dmin, int dmax)
    {
        int pctw4Resize = dmin * (required - dmax);
        int pctw4Remove = (actual - dmin) * dmax;
        int pctw4Keep = ppercw * dmax;
        int pctw4Calculate = (pctw4Keep + pctw4Resize - pctw4Remove);
        int cellW = com.belvovio.watermark.internal.util.FloatUtil.divide(pctw4Calculate, required);
        return cellW;
    }
}
