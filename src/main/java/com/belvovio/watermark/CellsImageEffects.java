package com.belvovio.watermark;

/**
 * Specifies the effects of the picture of an image watermark in a spreadsheet.
 */
public class CellsImageEffects
{
    private OfficeLineFormat lineFormat;

    public CellsImageEffects()
    {
    }

    /**
     * Gets or sets the outline of the picture; null for none.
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
