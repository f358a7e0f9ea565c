package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * The .NET Convert Base64 conversions (RFC 4648, 4): white space in the text is skipped.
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
}
