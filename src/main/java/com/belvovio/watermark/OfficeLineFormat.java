package com.belvovio.watermark;

/**
 * Represents the outline of a shape of an office document.
 */
public class OfficeLineFormat
{
    private boolean enabled = true;
    private Color color = Color.getBlack();
    private double weight = 0.75;
    private double transparency;
    private int dashStyle = OfficeDashStyle.Solid;
    private int lineStyle = OfficeLineStyle.Single;

    public OfficeLineFormat()
    {
    }

    /**
     * Gets or sets whether the shape has an outline.
     */
    public final boolean getEnabled()
    {
        return enabled;
    }

    public final void setEnabled( boolean value )
    {
        enabled = value;
    }

    /**
     * Gets or sets the colour of the outline.
     */
    public final Color getColor()
    {
        return color;
    }

    public final void setColor( Color value )
    {
        ArgumentChecks.checkNotNull( "value", value );
        color = value;
    }

    /**
     * Gets or sets the weight of the outline, in points.
     */
    public final double getWeight()
    {
        return weight;
    }

    public final void setWeight( double value )
    {
        ArgumentChecks.checkMin( "value", value, 0.0 );
        weight = value;
    }

    /**
     * Gets or sets the transparency of the outline, from 0 (opaque) to 1 (clear).
     */
    public final double getTransparency()
    {
        return transparency;
    }

    public final void setTransparency( double value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        transparency = value;
    }

    /**
     * Gets or sets the dash style of the outline (an OfficeDashStyle value).
     */
    public final int getDashStyle()
    {
        return dashStyle;
    }

    public final void setDashStyle( int value )
    {
        dashStyle = value;
    }

    /**
     * Gets or sets the line style of the outline (an OfficeLineStyle value).
     */
    public final int getLineStyle()
    {
        return lineStyle;
    }

    public final void setLineStyle( int value )
    {
        lineStyle = value;
    }
}
