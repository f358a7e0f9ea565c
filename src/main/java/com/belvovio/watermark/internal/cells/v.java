package com.belvovio.watermark.internal.cells;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.util.CellReference;

/**
 * A cell of a worksheet: its place, its value as displayed, and the font of its text.
 */
public class v
{
    private static final DataFormatter FORMATTER = new DataFormatter();

    private final Worksheet worksheet;
    private final Cell cell;

    v( Worksheet worksheet, Cell cell )
    {
        this.worksheet = worksheet;
        this.cell = cell;
    }

    public final Worksheet getWorksheet()
    {
        return worksheet;
    }

    public final int getRow()
    {
        return cell.getRowIndex();
    }

    public final int getColumn()
    {
        return cell.getColumnIndex();
    }

    /**
     * Gets the cell's name in A1 style, e.g. "B3".
     */
    public final String getName()
    {
        return new CellReference( cell.getRowIndex(), cell.getColumnIndex() ).formatAsString();
    }

    /**
     * Gets the value as the worksheet displays it (numbers and dates in the cell's format,
     * formulas by their cached result); an empty string for a blank cell.
     */
    public final String getStringValue()
    {
        return FORMATTER.formatCellValue( cell );
    }

    public final boolean isFormula()
    {
        return cell.getCellType() == CellType.FORMULA;
    }

    /**
     * Puts a text value into the cell; a formula is replaced by the text.
     */
    public final void putValue( String value )
    {
        if ( cell.getCellType() == CellType.FORMULA )
        {
            cell.removeFormula();
        }
        cell.setCellValue( value );
    }

    /**
     * Clears the value of the cell, keeping its style.
     */
    public final void clearValue()
    {
        cell.setBlank();
    }

    /**
     * Gets the X coordinate of the cell's left edge, in pixels.
     */
    public final int getX()
    {
        return (int) Math.round( worksheet.getColumnLeftPx( cell.getColumnIndex() ) );
    }

    /**
     * Gets the Y coordinate of the cell's top edge, in pixels.
     */
    public final int getY()
    {
        return (int) Math.round( worksheet.getRowTopPx( cell.getRowIndex() ) );
    }

    public final double getWidthPt()
    {
        return Worksheet.pxToPt( worksheet.getColumnWidthPx( cell.getColumnIndex() ) );
    }

    public final double getHeightPt()
    {
        return worksheet.getRowHeightPt( cell.getRowIndex() );
    }

    /**
     * Gets the font of the cell's style.
     */
    public final Font getFont()
    {
        return worksheet.getPoiSheet().getWorkbook().getFontAt( cell.getCellStyle().getFontIndex() );
    }

    public final Cell getPoiCell()
    {
        return cell;
    }
}
