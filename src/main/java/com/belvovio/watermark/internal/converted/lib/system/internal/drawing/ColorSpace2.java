package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

/**
 * An ARGB colour as the metafile player keeps it (MS-WMF 2.2.2.8 ColorRef, MS-EMF 2.2.8): the red,
 * green and blue bytes with an alpha byte, opaque unless given.
 */
public final class ColorSpace2
{
    public static final ColorSpace2 BLACK = new ColorSpace2( 0, 0, 0 );
    public static final ColorSpace2 WHITE = new ColorSpace2( 255, 255, 255 );
    public static final ColorSpace2 DARK_GRAY = new ColorSpace2( 128, 128, 128 );
    /** The stock light grey of LTGRAY_BRUSH and the first stock pen slot (MS-WMF 2.1.1.23). */
    public static final ColorSpace2 DEFAULT_PEN_COLOR = new ColorSpace2( 192, 192, 192 );
    /** The default background of a device context: white (MS-WMF 3.1.5). */
    public static final ColorSpace2 DEFAULT_BACKGROUND = WHITE;
    public static final ColorSpace2 DEFAULT = BLACK;
    public static final ColorSpace2 defaultColor = BLACK;

    /** No colour: transparent black, ARGB 0. */
    public static final ColorSpace2 EMPTY = new ColorSpace2( 0 );

    /** The colour of an ARGB colour of the presentation model. */
    public static ColorSpace2 fromColor( com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 color )
    {
        return new ColorSpace2( color.toArgb() );
    }

    private final int argb;

    /**
     * Makes an opaque colour.
     *
     * @param red Red component, 0 to 255.
     * @param green Green component, 0 to 255.
     * @param blue Blue component, 0 to 255.
     */
    public ColorSpace2( int red, int green, int blue )
    {
        this( 255, red, green, blue );
    }

    /**
     * Makes a colour from its components.
     */
    public ColorSpace2( int alpha, int red, int green, int blue )
    {
        this.argb = ( ( alpha & 0xFF ) << 24 ) | ( ( red & 0xFF ) << 16 ) | ( ( green & 0xFF ) << 8 ) | ( blue & 0xFF );
    }

    /**
     * Makes a colour from a packed 0xAARRGGBB value.
     */
    public ColorSpace2( int argb )
    {
        this.argb = argb;
    }

    /**
     * Makes a colour of the given colour's red, green and blue with another alpha.
     */
    public ColorSpace2( int alpha, ColorSpace2 color )
    {
        this( alpha, color.getRed(), color.getGreen(), color.getBlue() );
    }

    public int getAlpha()
    {
        return ( this.argb >>> 24 ) & 0xFF;
    }

    public int getRed()
    {
        return ( this.argb >> 16 ) & 0xFF;
    }

    public int getGreen()
    {
        return ( this.argb >> 8 ) & 0xFF;
    }

    public int getBlue()
    {
        return this.argb & 0xFF;
    }

    public int toArgb()
    {
        return this.argb;
    }

    /**
     * Tells whether two colours have the same components; two nulls are the same.
     */
    public static boolean isSameColor( ColorSpace2 a, ColorSpace2 b )
    {
        if ( a == null || b == null )
        {
            return a == b;
        }
        return a.argb == b.argb;
    }

    @Override
    public boolean equals( Object obj )
    {
        return obj instanceof ColorSpace2 && ( (ColorSpace2) obj ).argb == this.argb;
    }

    @Override
    public int hashCode()
    {
        return this.argb;
    }

    /**
     * The colour seen when a colour is painted over an opaque background: each component is
     * weighted by the colour's alpha (source-over compositing); the result is opaque.
     */
    public static ColorSpace2 blend( ColorSpace2 color, ColorSpace2 background )
    {
        int alpha = color.getAlpha();
        int red = ( color.getRed() * alpha + background.getRed() * ( 255 - alpha ) ) / 255;
        int green = ( color.getGreen() * alpha + background.getGreen() * ( 255 - alpha ) ) / 255;
        int blue = ( color.getBlue() * alpha + background.getBlue() * ( 255 - alpha ) ) / 255;
        return new ColorSpace2( 255, red, green, blue );
    }

    /**
     * The colour space every colour here is given in (sRGB), as its default colour.
     */
    public static final ColorSpace2 defaultSpace = DEFAULT;

    /**
     * Whether two colours are given in the same colour space: every colour here is sRGB, so any two
     * colours are.
     */
    public static boolean isSameColorSpace( ColorSpace2 a, ColorSpace2 b )
    {
        return a != null && b != null;
    }
}
