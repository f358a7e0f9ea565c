package com.belvovio.watermark;

/**
 * Represents a chart of a worksheet.
 */
public class CellsChart implements ITwoDObject, ICellsHyperlinkContainer
{
    private final CellsWorksheet worksheet;
    private final com.belvovio.watermark.internal.cells.dB chart;

    CellsChart( CellsWorksheet worksheet, com.belvovio.watermark.internal.cells.dB chart )
    {
        this.worksheet = worksheet;
        this.chart = chart;
    }

    /**
     * Gets the worksheet the chart is on.
     */
    public final CellsWorksheet getWorksheet()
    {
        return worksheet;
    }

    /**
     * Gets the X coordinate of the chart in points from the worksheet's left edge.
     */
    @Override
    public final double getX()
    {
        return CoordinateHelper.toPoints( chart.getX(), 0 );
    }

    @Override
    public final double getY()
    {
        return CoordinateHelper.toPoints( chart.getY(), 1 );
    }

    @Override
    public final double getWidth()
    {
        return chart.getWidthPt();
    }

    @Override
    public final double getHeight()
    {
        return chart.getHeightPt();
    }

    /**
     * Gets the name of the chart's frame.
     */
    public final String getName()
    {
        return chart.getName();
    }

    /**
     * Gets the picture that fills the chart's area; null when it has none.
     */
    public final CellsWatermarkableImage getBackgroundImage()
    {
        byte[] data = chart.getChartBackgroundImage();
        if ( data == null )
        {
            return null;
        }
        return new CellsWatermarkableImage( worksheet.getDocument(), data, value -> {
            setBackgroundImageData( value );
        } );
    }

    /**
     * Sets the picture that fills the chart's area; null removes it.
     */
    public final void setBackgroundImage( CellsWatermarkableImage value )
    {
        setBackgroundImageData( value == null ? null : value.getBytes() );
    }

    final void setBackgroundImageData( byte[] value )
    {
        try
        {
            chart.setChartBackgroundImage( value );
        }
        catch ( com.belvovio.watermark.internal.cells.A ex )
        {
            CellsWorksheet.rethrowImageError( ex );
        }
    }

    /**
     * Gets the address that clicking the chart leads to; null when it has no link.
     */
    @Override
    public final String getHyperlink()
    {
        return chart.getHyperlink();
    }

    @Override
    public final void setHyperlink( String value )
    {
        chart.setHyperlink( value );
    }
}
