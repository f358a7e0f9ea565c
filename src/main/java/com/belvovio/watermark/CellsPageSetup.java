package com.belvovio.watermark;

import org.apache.poi.ss.usermodel.PageMargin;

/**
 * Represents the page setup of a worksheet: the size of its printed pages and their margins, in
 * points.
 */
public class CellsPageSetup
{
    private final com.belvovio.watermark.internal.cells.Worksheet worksheet;

    CellsPageSetup( com.belvovio.watermark.internal.cells.Worksheet worksheet )
    {
        this.worksheet = worksheet;
    }

    /**
     * Gets the width of the page, as its paper size and orientation give it.
     */
    public final double getWidth()
    {
        return worksheet.getPageWidthPt();
    }

    /**
     * Gets the height of the page, as its paper size and orientation give it.
     */
    public final double getHeight()
    {
        return worksheet.getPageHeightPt();
    }

    public final double getLeftMargin()
    {
        return worksheet.getMarginPt( PageMargin.LEFT );
    }

    public final void setLeftMargin( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        worksheet.setMarginPt( PageMargin.LEFT, value );
    }

    public final double getRightMargin()
    {
        return worksheet.getMarginPt( PageMargin.RIGHT );
    }

    public final void setRightMargin( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        worksheet.setMarginPt( PageMargin.RIGHT, value );
    }

    public final double getTopMargin()
    {
        return worksheet.getMarginPt( PageMargin.TOP );
    }

    public final void setTopMargin( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        worksheet.setMarginPt( PageMargin.TOP, value );
    }

    public final double getBottomMargin()
    {
        return worksheet.getMarginPt( PageMargin.BOTTOM );
    }

    public final void setBottomMargin( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        worksheet.setMarginPt( PageMargin.BOTTOM, value );
    }
}
