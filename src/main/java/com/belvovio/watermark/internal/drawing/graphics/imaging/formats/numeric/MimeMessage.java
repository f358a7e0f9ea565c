package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.numeric;

/**
 * An unsigned 32-bit integer (.NET UInt32) as the prefix-code builder uses it: arithmetic and
 * shifts wrap modulo 2^32, shifts to the right bring in zeros, and {@link #increment} changes the
 * value in place.
 */
public final class MimeMessage
{
    private static final long MASK = 0xFFFFFFFFL;

    private long value;

    private MimeMessage( long value )
    {
        this.value = value & MASK;
    }

    /**
     * The low 32 bits of the value.
     */
    public static MimeMessage valueOf( long value )
    {
        return new MimeMessage( value );
    }

    public static MimeMessage add( MimeMessage a, MimeMessage b )
    {
        return new MimeMessage( a.value + b.value );
    }

    public static MimeMessage subtract( MimeMessage a, MimeMessage b )
    {
        return new MimeMessage( a.value - b.value );
    }

    public static MimeMessage shiftLeft( MimeMessage a, int bits )
    {
        return new MimeMessage( a.value << ( bits & 31 ) );
    }

    public static MimeMessage shiftRight( MimeMessage a, int bits )
    {
        return new MimeMessage( a.value >>> ( bits & 31 ) );
    }

    public static boolean notEquals( MimeMessage a, MimeMessage b )
    {
        return a.value != b.value;
    }

    /**
     * Adds one to the value in place.
     */
    public static void increment( MimeMessage a )
    {
        a.value = ( a.value + 1 ) & MASK;
    }

    /**
     * The value, 0 to 2^32 - 1.
     */
    public static long toLong( MimeMessage a )
    {
        return a.value;
    }

    public MimeMessage copy()
    {
        return new MimeMessage( value );
    }

    public void copyTo( MimeMessage other )
    {
        other.value = value;
    }
}
