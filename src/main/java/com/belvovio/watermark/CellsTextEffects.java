package com.belvovio.watermark;

/**
 * Specifies the effects of the text shape of a text watermark in a spreadsheet.
 */
public class CellsTextEffects extends OfficeTextEffects
{
    private OfficeLineFormat lineFormat;

    public CellsTextEffects()
    {
    }

    /**
     * Gets or sets the outline of the shape; null for none.
     */
    public final OfficeLineFormat getLineFormat()
    {
        return lineFormat;
    }

    public final void setLineFormat( OfficeLineFormat value )
    {
        lineFormat = value;
    }
}
