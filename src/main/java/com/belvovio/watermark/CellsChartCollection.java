/*
 * Copies the worksheet's charts into a read-only list once, when constructed; charts added to the
 * worksheet afterwards do not appear.
 */
package com.belvovio.watermark;

/**
 * Represents the charts of a worksheet.
 */
public class CellsChartCollection extends ReadOnlyListBase<CellsChart>
{
    CellsChartCollection( CellsWorksheet worksheet )
    {
        for ( com.belvovio.watermark.internal.cells.dB chart : worksheet.getNativeWorksheet().getCharts() )
        {
            getInnerList().addItem( new CellsChart( worksheet, chart ) );
        }
    }
}
