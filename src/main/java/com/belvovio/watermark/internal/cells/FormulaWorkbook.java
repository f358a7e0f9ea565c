package com.belvovio.watermark.internal.cells;

/**
 * The workbook as the formula engine sees it: its sheets and the extern-sheet list, its defined
 * names, which supporting book is the workbook itself, and whether it follows the Strict
 * conformance class of ECMA-376.
 */
class FormulaWorkbook
{
    final SheetCollection worksheets = new SheetCollection();
    int ownBookIndex;
    private final DefinedNameList names = new DefinedNameList();
    private boolean strict;

    DefinedNameList getNames()
    {
        return names;
    }

    boolean isStrict()
    {
        return strict;
    }

    void setStrict( boolean value )
    {
        strict = value;
    }
}
