package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * The .NET Convert conversions: Base64 (RFC 4648, 4), where white space in the text is skipped,
 * and the numbers of invariant text.
 */
public final class Base64
{
    private Base64()
    {
    }

    /**
     * The bytes that text encodes; text that is no Base64 throws IllegalArgumentException.
     */
    public static byte[] decode( String text )
    {
        return java.util.Base64.getDecoder().decode( text.replaceAll( "[ \\t\\r\\n]", "" ) );
    }

    /**
     * The integer that text writes in decimal digits with an optional sign, white space around it
     * allowed (the .NET Int32.Parse with the invariant culture); other text throws
     * NumberFormatException.
     */
    public static int parseInt( String text )
    {
        return Integer.parseInt( text.trim() );
    }

    /** The same as parseInt. */
    public static int toInt32( String text )
    {
        return parseInt( text );
    }

    /**
     * The number that text writes with a period before the fraction (the invariant format the
     * number format stands for), white space around it allowed; other text throws
     * NumberFormatException.
     */
    public static double parseDouble( String text, com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat format )
    {
        return Double.parseDouble( text.trim() );
    }
}
