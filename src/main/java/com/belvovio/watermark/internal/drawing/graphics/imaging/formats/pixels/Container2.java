package com.belvovio.watermark.internal.drawing.graphics.imaging.formats.pixels;

/**
 * Tables of the WebP lossless format (the WebP Lossless Bitstream Specification, RFC 9649, 3.7.2):
 * the order in which the code lengths of the code-length code are sent, and the bytes with their
 * bits reversed, by which prefix-code tables indexed most significant bit first are looked up.
 */
public final class Container2
{
    /** The order of the 19 code-length code lengths. */
    public static final int[] codeLengthCodeOrder = {
            17, 18, 0, 1, 2, 3, 4, 5, 16, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15
    };

    /** Each byte value with its 8 bits in reverse order. */
    public static final byte[] reversedBits = new byte[256];

    static
    {
        for ( int i = 0; i < 256; i++ )
        {
            reversedBits[i] = (byte) ( Integer.reverse( i ) >>> 24 );
        }
    }

    private Container2()
    {
    }
}
