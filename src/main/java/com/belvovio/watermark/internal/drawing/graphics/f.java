package com.belvovio.watermark.internal.drawing.graphics;

/**
 * The colour of a pixel of an engine image: alpha, red, green and blue, one byte each.
 */
public final class f
{
    private final int argb;

    private f( int argb )
    {
        this.argb = argb;
    }

    public static f fromArgb( int argb )
    {
        return new f( argb );
    }

    public byte getA()
    {
        return (byte) ( argb >>> 24 );
    }

    public byte getR()
    {
        return (byte) ( argb >>> 16 );
    }

    public byte getG()
    {
        return (byte) ( argb >>> 8 );
    }

    public byte getB()
    {
        return (byte) argb;
    }

    public int toArgb()
    {
        return argb;
    }
}
