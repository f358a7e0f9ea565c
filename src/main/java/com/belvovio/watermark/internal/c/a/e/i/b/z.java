package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Convert members of the e-mail engine that its files call.
 */
public final class z
{
    private z()
    {
    }

    /** The bytes in base64 (Convert.ToBase64String, RFC 4648 4). */
    public static String a(byte[] bytes)
    {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * The bytes in base64 with the formatting options (Convert.ToBase64String): 1
     * (InsertLineBreaks) breaks the text into lines of 76 characters with CRLF, as MIME does
     * (RFC 2045 6.8); 0 none.
     */
    public static String a(byte[] bytes, int options)
    {
        return options == 1 ? java.util.Base64.getMimeEncoder().encodeToString(bytes) : a(bytes);
    }

    /** The number as an int (Convert.ToInt32 of an integer value), refused when out of range. */
    public static int e(Object value)
    {
        long number = ((Number) value).longValue();
        if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE)
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for an Int32.");
        return (int) number;
    }

    /** The bytes of base64 text (Convert.FromBase64String, RFC 4648 4; white space ignored). */
    public static byte[] g(String text)
    {
        if (text == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        try
        {
            return java.util.Base64.getMimeDecoder().decode(text.replaceAll("\\s", ""));
        }
        catch (IllegalArgumentException e)
        {
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("The input is not a valid Base-64 string.");
        }
    }

    /** The number as a boolean (Convert.ToBoolean of an integer value): true where it is not 0. */
    public static boolean a(Integer value)
    {
        return value.intValue() != 0;
    }
}
