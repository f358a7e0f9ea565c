package com.belvovio.watermark;

/**
 * Represents a range of colours, by hue (0 to 360 degrees), saturation and brightness (0 to 1),
 * or the empty colour only.
 */
public class ColorRange
{
    private float minHue;
    private float maxHue = 360f;
    private float minSaturation;
    private float maxSaturation = 1f;
    private float minBrightness;
    private float maxBrightness = 1f;
    private boolean empty;

    /**
     * Initializes a range of every colour (the empty colour excepted).
     */
    public ColorRange()
    {
    }

    /**
     * Initializes a range of the one colour: its hue, saturation and brightness.
     */
    public ColorRange( Color exactColor )
    {
        ArgumentChecks.checkNotNull( "exactColor", exactColor );
        if ( exactColor.isEmpty() )
        {
            empty = true;
            return;
        }
        float[] hsb = toHsb( exactColor );
        minHue = maxHue = hsb[0];
        minSaturation = maxSaturation = hsb[1];
        minBrightness = maxBrightness = hsb[2];
    }

    public final float getMinHue()
    {
        return minHue;
    }

    public final void setMinHue( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 360.0 );
        minHue = value;
    }

    public final float getMaxHue()
    {
        return maxHue;
    }

    public final void setMaxHue( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 360.0 );
        maxHue = value;
    }

    public final float getMinSaturation()
    {
        return minSaturation;
    }

    public final void setMinSaturation( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        minSaturation = value;
    }

    public final float getMaxSaturation()
    {
        return maxSaturation;
    }

    public final void setMaxSaturation( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        maxSaturation = value;
    }

    public final float getMinBrightness()
    {
        return minBrightness;
    }

    public final void setMinBrightness( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        minBrightness = value;
    }

    public final float getMaxBrightness()
    {
        return maxBrightness;
    }

    public final void setMaxBrightness( float value )
    {
        ArgumentChecks.checkInRange( "value", value, 0.0, 1.0 );
        maxBrightness = value;
    }

    /**
     * Gets or sets whether the range holds the empty colour only.
     */
    public final boolean isEmpty()
    {
        return empty;
    }

    public final void setEmpty( boolean value )
    {
        empty = value;
    }

    /**
     * Whether the colour is in the range. The hue range runs through 0 where its minimum is above
     * its maximum (from 300 to 60 holds red).
     */
    final boolean contains( Color color )
    {
        if ( empty || color.isEmpty() )
        {
            return empty && color.isEmpty();
        }
        float[] hsb = toHsb( color );
        boolean hue = minHue <= maxHue ? hsb[0] >= minHue && hsb[0] <= maxHue : hsb[0] >= minHue || hsb[0] <= maxHue;
        return hue && hsb[1] >= minSaturation && hsb[1] <= maxSaturation && hsb[2] >= minBrightness
                && hsb[2] <= maxBrightness;
    }

    private static float[] toHsb( Color color )
    {
        float[] hsb = java.awt.Color.RGBtoHSB( color.getR(), color.getG(), color.getB(), null );
        hsb[0] *= 360f;
        return hsb;
    }
}
