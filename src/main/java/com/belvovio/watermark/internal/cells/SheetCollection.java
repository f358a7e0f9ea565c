package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheets of a workbook, in their order, with the supporting books (SupBook records) and the
 * extern-sheet list (ExternSheet record, MS-XLS 2.4.106) through which references name a sheet.
 */
class SheetCollection
{
    private final List<FormulaSheet> sheets = new ArrayList<FormulaSheet>();
    private final List<ExternSheetEntry> externSheets = new ArrayList<ExternSheetEntry>();
    private final List<ExternalBook> externalBooks = new ArrayList<ExternalBook>();

    int getCount()
    {
        return sheets.size();
    }

    FormulaSheet get( int index )
    {
        return sheets.get( index );
    }

    void add( FormulaSheet sheet )
    {
        sheets.add( sheet );
    }

    List<ExternSheetEntry> getExternSheets()
    {
        return externSheets;
    }

    List<ExternalBook> getExternalBooks()
    {
        return externalBooks;
    }
}
