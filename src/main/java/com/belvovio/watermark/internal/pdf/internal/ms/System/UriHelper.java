/*
 * Holds the scheme names that WebRequest.create compares against, and decodes percent escapes.
 * unescapeDataString walks the text once, gathers runs of escaped bytes and decodes each run as
 * UTF-8 before the next literal character or at the end.
 */
package com.belvovio.watermark.internal.pdf.internal.ms.System;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The .NET Uri scheme names and unescaping.
 */
public final class UriHelper
{
    public static final String UriSchemeFile = "file";
    public static final String UriSchemeFtp = "ftp";
    public static final String UriSchemeHttp = "http";
    public static final String UriSchemeHttps = "https";

    private UriHelper()
    {
    }

    /**
     * Uri.UnescapeDataString: every %XX sequence becomes its byte, and the bytes are read as
     * UTF-8; a % that starts no such sequence stays as it is.
     */
    public static String unescapeDataString( String value )
    {
        // Text with no % is returned as the same object, with no copy made.
        if ( value.indexOf( '%' ) < 0 )
        {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while ( i < value.length() )
        {
            char c = value.charAt( i );
            // An escape needs two hex digits after the %; a % before non-hex text, as in "%G1", or
            // too near the end, as in a trailing "%4", is copied as a literal.
            if ( c == '%' && i + 2 < value.length() && Character.digit( value.charAt( i + 1 ), 16 ) >= 0 && Character.digit( value.charAt( i + 2 ), 16 ) >= 0 )
            {
                bytes.write( Character.digit( value.charAt( i + 1 ), 16 ) * 16 + Character.digit( value.charAt( i + 2 ), 16 ) );
                i += 3;
                continue;
            }
            // Bytes are decoded one run at a time so that multi-byte characters survive: "%C3%A9"
            // collects C3 A9 and decodes to "é", and malformed UTF-8 becomes U+FFFD.
            if ( bytes.size() > 0 )
            {
                sb.append( new String( bytes.toByteArray(), StandardCharsets.UTF_8 ) );
                bytes.reset();
            }
            sb.append( c );
            i++;
        }
        // This flushes a run of escaped bytes that ends the text.
        if ( bytes.size() > 0 )
        {
            sb.append( new String( bytes.toByteArray(), StandardCharsets.UTF_8 ) );
        }
        return sb.toString();
    }
}
