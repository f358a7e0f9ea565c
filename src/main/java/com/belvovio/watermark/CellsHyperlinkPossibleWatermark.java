package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.bA;

/**
 * Represents a hyperlink of a worksheet's cells which might be a watermark. Its text is the
 * address the link leads to; its place is the cells it covers.
 */
public class CellsHyperlinkPossibleWatermark extends PossibleWatermark
{
    private final CellsWorksheet worksheet;
    private final bA hyperlink;

    CellsHyperlinkPossibleWatermark( CellsWorksheet worksheet, bA hyperlink )
    {
        this.worksheet = worksheet;
        this.hyperlink = hyperlink;
    }

    @Override
    public DocumentPart getParent()
    {
        return worksheet;
    }

    @Override
    public double getX()
    {
        return CoordinateHelper.toPoints( worksheet.getNativeWorksheet().getColumnLeftPx( hyperlink.getFirstColumn() ), 0 );
    }

    @Override
    public double getY()
    {
        return CoordinateHelper.toPoints( worksheet.getNativeWorksheet().getRowTopPx( hyperlink.getFirstRow() ), 1 );
    }

    @Override
    public double getWidth()
    {
        com.belvovio.watermark.internal.cells.Worksheet sheet = worksheet.getNativeWorksheet();
        return CoordinateHelper.toPoints( sheet.getColumnLeftPx( hyperlink.getLastColumn() + 1 )
                - sheet.getColumnLeftPx( hyperlink.getFirstColumn() ), 0 );
    }

    @Override
    public double getHeight()
    {
        com.belvovio.watermark.internal.cells.Worksheet sheet = worksheet.getNativeWorksheet();
        return CoordinateHelper.toPoints( sheet.getRowTopPx( hyperlink.getLastRow() + 1 )
                - sheet.getRowTopPx( hyperlink.getFirstRow() ), 1 );
    }

    @Override
    public int getUnitOfMeasurement()
    {
        return 1;
    }

    /**
     * Gets the address of the hyperlink.
     */
    @Override
    public String getText()
    {
        return hyperlink.getAddress();
    }

    @Override
    public void setText( String value )
    {
        ArgumentChecks.checkNotNullOrEmpty( "value", value );
        hyperlink.setAddress( value );
    }

    /**
     * Removes the hyperlink; its cells keep their values.
     */
    @Override
    void remove()
    {
        hyperlink.delete();
    }
}
