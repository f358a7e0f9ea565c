package com.belvovio.watermark.internal.pdf;

/**
 * A colour of the PDF engine: alpha, red, green and blue, or the empty colour (no colour set),
 * which differs from every ARGB colour.
 */
public final class E
{
    /**
     * The empty colour.
     */
    public static final E hMW = new E( 0, true );

    private final int argb;
    private final boolean empty;

    private E( int argb, boolean empty )
    {
        this.argb = argb;
        this.empty = empty;
    }

    /**
     * Gets the colour of the components.
     */
    public static E O( int alpha, int red, int green, int blue )
    {
        return new E( ( ( alpha & 0xFF ) << 24 ) | ( ( red & 0xFF ) << 16 ) | ( ( green & 0xFF ) << 8 ) | ( blue & 0xFF ),
                      false );
    }

    /**
     * Whether two colours are equal (both empty, or the same ARGB); null equals only null.
     */
    public static boolean a( E left, E right )
    {
        if ( left == null || right == null )
        {
            return left == right;
        }
        return left.equals( right );
    }

    public boolean isEmpty()
    {
        return empty;
    }

    /**
     * Gets the colour as a java.awt colour, alpha included.
     */
    public java.awt.Color toRgb()
    {
        return new java.awt.Color( argb, true );
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof E && ( (E) obj ).argb == argb && ( (E) obj ).empty == empty;
    }

    @Override
    public int hashCode()
    {
        return empty ? -1 : argb;
    }
}
