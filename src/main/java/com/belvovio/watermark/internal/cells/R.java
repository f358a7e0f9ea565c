package com.belvovio.watermark.internal.cells;

/**
 * A colour of the cell engine: an ARGB value, or the empty colour, which sets none.
 */
public final class R
{
    private static final R EMPTY = new R( 0, true );

    private final int argb;
    private final boolean empty;

    private R( int argb, boolean empty )
    {
        this.argb = argb;
        this.empty = empty;
    }

    /**
     * Gets the empty colour.
     */
    public static R Tj()
    {
        return EMPTY;
    }

    /**
     * Gets the colour of an ARGB value (alpha in the highest byte).
     */
    public static R gb( int argb )
    {
        return new R( argb, false );
    }

    public boolean isEmpty()
    {
        return empty;
    }

    public int toArgb()
    {
        return argb;
    }

    public int getA()
    {
        return ( argb >>> 24 ) & 0xFF;
    }

    public int getR()
    {
        return ( argb >> 16 ) & 0xFF;
    }

    public int getG()
    {
        return ( argb >> 8 ) & 0xFF;
    }

    public int getB()
    {
        return argb & 0xFF;
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( !( obj instanceof R ) )
        {
            return false;
        }
        R other = (R) obj;
        return empty == other.empty && argb == other.argb;
    }

    @Override
    public int hashCode()
    {
        return empty ? 0 : argb;
    }
}
