package com.belvovio.watermark.internal.cells;

/**
 * A defined name (a Lbl record, MS-XLS 2.4.150): its name, the sheet it is scoped to (0 for the
 * workbook, else the sheet's one-based index, as the record's itab) and what it stands for, the
 * text of its formula.
 */
class NameEntry
{
    private final String name;
    private final int sheetIndex;
    final String value;

    NameEntry( String name, int sheetIndex, String value )
    {
        this.name = name;
        this.sheetIndex = sheetIndex;
        this.value = value;
    }

    String getName()
    {
        return name;
    }

    int getSheetIndex()
    {
        return sheetIndex;
    }

    Object getValue()
    {
        return value;
    }
}
