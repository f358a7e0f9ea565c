package com.belvovio.watermark;

/**
 * Represents an ARGB color. A new instance is empty, which is not the same as transparent black:
 * isEmpty tells an unset color from any real one.
 */
public class Color
{
    private int argb;
    private boolean empty;

    /**
     * Creates an empty color.
     */
    public Color()
    {
        empty = true;
    }

    private Color( int argb )
    {
        this.argb = argb;
    }

    /**
     * Gets the empty color.
     */
    public static Color getEmpty()
    {
        return new Color();
    }

    /**
     * Gets opaque black, ARGB 0xFF000000.
     */
    public static Color getBlack()
    {
        return fromArgb( 0xFF000000 );
    }

    /**
     * Creates a color from a 32-bit ARGB value, alpha in the highest byte.
     */
    public static Color fromArgb( int argb )
    {
        return new Color( argb );
    }

    /**
     * Creates a color from the four components, each 0 to 255.
     */
    public static Color fromArgb( int alpha, int red, int green, int blue )
    {
        checkComponent( "alpha", alpha );
        checkComponent( "red", red );
        checkComponent( "green", green );
        checkComponent( "blue", blue );
        return new Color( ( alpha << 24 ) | ( red << 16 ) | ( green << 8 ) | blue );
    }

    /**
     * Creates a color with the red, green and blue of baseColor and the given alpha.
     */
    public static Color fromArgb( int alpha, Color baseColor )
    {
        return fromArgb( alpha, baseColor.getR(), baseColor.getG(), baseColor.getB() );
    }

    private static void checkComponent( String name, int value )
    {
        ArgumentChecks.checkInRange( name, value, 0, 255 );
    }

    public final int getA()
    {
        return ( argb >>> 24 ) & 0xFF;
    }

    public final int getR()
    {
        return ( argb >>> 16 ) & 0xFF;
    }

    public final int getG()
    {
        return ( argb >>> 8 ) & 0xFF;
    }

    public final int getB()
    {
        return argb & 0xFF;
    }

    /**
     * Gets whether this color is unset.
     */
    public final boolean isEmpty()
    {
        return empty;
    }

    /**
     * Gets the 32-bit ARGB value; an empty color gives 0.
     */
    public final int toArgb()
    {
        return argb;
    }

    /**
     * Writes this color's state into destination, so destination keeps its identity.
     */
    final void copyTo( Color destination )
    {
        destination.argb = argb;
        destination.empty = empty;
    }

    /**
     * Returns a copy of this color, detached from any watermark that holds this instance.
     */
    final Color toInternalColor()
    {
        Color copy = new Color();
        copyTo( copy );
        return copy;
    }

    /**
     * Two colors are equal when both are empty, or neither is and their ARGB values agree.
     */
    @Override
    public boolean equals( Object obj )
    {
        if ( !( obj instanceof Color ) )
        {
            return false;
        }
        Color other = (Color) obj;
        return empty == other.empty && argb == other.argb;
    }

    @Override
    public int hashCode()
    {
        return empty ? 0 : argb;
    }
}
