package com.belvovio.watermark;

/**
 * Represents the background image of a chart of a worksheet which might be a watermark.
 */
public class CellsChartBackgroundPossibleWatermark extends TwoDObjectPossibleWatermark
{
    private final CellsChart chart;

    CellsChartBackgroundPossibleWatermark( CellsChart chart )
    {
        super( chart );
        this.chart = chart;
    }

    /**
     * Gets the worksheet the chart is on.
     */
    @Override
    public DocumentPart getParent()
    {
        return chart.getWorksheet();
    }

    /**
     * Gets the chart.
     */
    public final CellsChart getChart()
    {
        return chart;
    }

    @Override
    WatermarkableImage getImage()
    {
        return chart.getBackgroundImage();
    }

    /**
     * Sets the new image data; null removes the picture.
     */
    @Override
    void setImageData( byte[] value )
    {
        chart.setBackgroundImageData( value );
    }

    @Override
    void remove()
    {
        chart.setBackgroundImageData( null );
    }
}
