package com.belvovio.watermark;

/**
 * Container for parameters that define the appearance of the shapes of spreadsheets.
 */
public class CellsShapeSettings extends OfficeShapeSettings
{
    private String name;
    private String alternativeText;
    private boolean locked;

    public CellsShapeSettings()
    {
    }

    /**
     * Gets or sets the name of the shape.
     */
    public final String getName()
    {
        return name;
    }

    public final void setName( String value )
    {
        name = value;
    }

    /**
     * Gets or sets the alternative text of the shape.
     */
    public final String getAlternativeText()
    {
        return alternativeText;
    }

    public final void setAlternativeText( String value )
    {
        alternativeText = value;
    }

    /**
     * Gets or sets whether the shape is locked while the worksheet is protected.
     */
    public final boolean isLocked()
    {
        return locked;
    }

    public final void setLocked( boolean value )
    {
        locked = value;
    }
}
