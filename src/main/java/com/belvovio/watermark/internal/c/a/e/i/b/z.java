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

    /** The number as an int (Convert.ToInt32 of an integer value), refused when out of range. */
    public static int e(Object value)
    {
        long number = ((Number) value).longValue();
        if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE)
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for an Int32.");
        return (int) number;
    }
}
