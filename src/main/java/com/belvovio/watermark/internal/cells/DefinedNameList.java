package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.List;

/**
 * The defined names of a workbook, in the order of their records; formulas name them by position.
 */
class DefinedNameList
{
    private final List<NameEntry> names = new ArrayList<NameEntry>();

    void add( NameEntry entry )
    {
        names.add( entry );
    }

    /**
     * The name at the given position when it is scoped to the given sheet (0 for the workbook) or
     * to the whole workbook; else null.
     */
    NameEntry findName( int index, int sheetIndex )
    {
        if ( index < 0 || index >= names.size() )
        {
            return null;
        }
        NameEntry entry = names.get( index );
        return entry.getSheetIndex() == sheetIndex || entry.getSheetIndex() == 0 ? entry : null;
    }
}
