package com.belvovio.watermark.internal.cells;

/**
 * A sheet of the workbook that formulas refer to: its name and its cells.
 */
class FormulaSheet
{
    private final String name;
    private final SheetCells cells = new SheetCells();

    FormulaSheet( String name )
    {
        this.name = name;
    }

    String getName()
    {
        return name;
    }

    SheetCells getCells()
    {
        return cells;
    }
}
