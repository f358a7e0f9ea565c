package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.v;

/**
 * Represents a cell of a worksheet whose value might be a watermark.
 */
public class CellsCellPossibleWatermark extends PossibleWatermark
{
    private final v cell;
    private final CellsWorksheet worksheet;

    CellsCellPossibleWatermark( v cell, CellsWorksheet worksheet )
    {
        this.cell = cell;
        this.worksheet = worksheet;
    }

    @Override
    public DocumentPart getParent()
    {
        return worksheet;
    }

    /**
     * Gets the cell's name, e.g. "B3".
     */
    public final String getCellName()
    {
        return cell.getName();
    }

    @Override
    public double getX()
    {
        return CoordinateHelper.toPoints( cell.getX(), 0 );
    }

    @Override
    public double getY()
    {
        return CoordinateHelper.toPoints( cell.getY(), 1 );
    }

    @Override
    public double getWidth()
    {
        return cell.getWidthPt();
    }

    @Override
    public double getHeight()
    {
        return cell.getHeightPt();
    }

    @Override
    public int getUnitOfMeasurement()
    {
        return 1;
    }

    /**
     * Gets the value of the cell as the worksheet shows it.
     */
    @Override
    public String getText()
    {
        return cell.getStringValue();
    }

    /**
     * Puts the text into the cell in place of its value (a formula included).
     */
    @Override
    public void setText( String value )
    {
        cell.putValue( value == null ? "" : value );
    }

    /**
     * Gets the text of the cell as one fragment in the cell's font.
     */
    @Override
    public FormattedTextFragmentCollection getFormattedTextFragments()
    {
        return new CellsCellFormattedTextFragmentCollection( cell );
    }

    /**
     * Clears the value of the cell, keeping its format.
     */
    @Override
    void remove()
    {
        cell.clearValue();
    }
}
