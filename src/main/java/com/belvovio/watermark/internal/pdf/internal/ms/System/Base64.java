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

    /**
     * The number as a float (.NET Convert.ToSingle).
     */
    public static float fromObject( double value )
    {
        return (float) value;
    }

    /**
     * The number as a float (.NET Convert.ToSingle); a null value gives 0, as .NET gives for null.
     */
    public static float toSingle( Double value )
    {
        return value == null ? 0f : value.floatValue();
    }

    /**
     * The number as invariant decimal text in the form a content stream takes (ISO 32000-1,
     * 7.3.3): the shortest digits that read back as the same double, a period before the
     * fraction, no exponent and no trailing zeros (0.5, 12, -0.25); negative zero is 0. NaN and
     * the infinities, which PDF numbers can't write, throw IllegalArgumentException.
     */
    public static String format( double value, com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat format )
    {
        if ( Double.isNaN( value ) || Double.isInfinite( value ) )
        {
            throw new IllegalArgumentException( "No PDF number for " + value );
        }
        if ( value == 0 )
        {
            return "0";
        }
        return java.math.BigDecimal.valueOf( value ).stripTrailingZeros().toPlainString();
    }
}
