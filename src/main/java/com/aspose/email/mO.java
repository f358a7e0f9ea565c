package com.aspose.email;

/**
 * Extended parameter values of MIME headers (RFC 2231 4): octets written as '%' and two
 * hexadecimal digits.
 */
final class mO
{
    private mO()
    {
    }

    /** The value with its %XX octets decoded, read in the encoding. */
    static String d(String value, com.belvovio.watermark.internal.encoding.Encoding encoding)
    {
        if (value == null || value.indexOf('%') < 0)
        {
            return value;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            if (ch == '%' && i + 2 < value.length() && Character.digit(value.charAt(i + 1), 16) >= 0
                    && Character.digit(value.charAt(i + 2), 16) >= 0)
            {
                bytes.write(Character.digit(value.charAt(i + 1), 16) * 16 + Character.digit(value.charAt(i + 2), 16));
                i += 2;
            }
            else
            {
                byte[] encoded = encoding.getBytes(String.valueOf(ch));
                bytes.write(encoded, 0, encoded.length);
            }
        }
        return encoding.getString(bytes.toByteArray());
    }
}
