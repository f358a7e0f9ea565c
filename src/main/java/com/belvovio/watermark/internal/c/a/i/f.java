package com.belvovio.watermark.internal.c.a.i;

/**
 * A colour of the imaging engine: alpha, red, green and blue, or the empty colour (no colour
 * given), which differs from every ARGB colour, transparent black included.
 */
public final class f
{
    private static final f EMPTY = new f( 0, true );
    private static final f TRANSPARENT = new f( 0x00FFFFFF, false );

    private final int argb;
    private final boolean empty;

    private f( int argb, boolean empty )
    {
        this.argb = argb;
        this.empty = empty;
    }

    /**
     * Gets the colour of the components.
     */
    public static f B( int alpha, int red, int green, int blue )
    {
        return new f( ( ( alpha & 0xFF ) << 24 ) | ( ( red & 0xFF ) << 16 ) | ( ( green & 0xFF ) << 8 ) | ( blue & 0xFF ),
                      false );
    }

    /**
     * Gets the empty colour.
     */
    public static f aWJ()
    {
        return EMPTY;
    }

    /**
     * Gets the transparent colour (ARGB 0x00FFFFFF).
     */
    public static f aWK()
    {
        return TRANSPARENT;
    }

    /**
     * Gets a copy of the colour.
     */
    public f aZu()
    {
        return new f( argb, empty );
    }

    public boolean isEmpty()
    {
        return empty;
    }

    public int toArgb()
    {
        return argb;
    }

    public java.awt.Color toAwtColor()
    {
        return new java.awt.Color( argb, true );
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof f && ( (f) obj ).argb == argb && ( (f) obj ).empty == empty;
    }

    @Override
    public int hashCode()
    {
        return empty ? -1 : argb;
    }
}
