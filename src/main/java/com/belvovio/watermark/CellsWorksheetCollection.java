package com.belvovio.watermark;

/**
 * Represents the worksheets of a spreadsheet, in the workbook's order.
 */
public class CellsWorksheetCollection extends ReadOnlyListBase<CellsWorksheet>
{
    CellsWorksheetCollection( CellsDocument document )
    {
        for ( com.belvovio.watermark.internal.cells.Worksheet worksheet : document.getWorkbook().getWorksheets() )
        {
            getInnerList().addItem( new CellsWorksheet( document, worksheet, CellsDocument.createStrategyManager() ) );
        }
    }
}
