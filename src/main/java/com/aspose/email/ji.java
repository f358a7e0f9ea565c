package com.aspose.email;

/**
 * Parameter values of calendar properties (RFC 5545 3.1, 3.2).
 */
final class ji
{
    private ji()
    {
    }

    /**
     * The value as a param-value: in double quotes where it holds a colon, a semicolon or a comma,
     * which a paramtext can't hold.
     */
    static String a(String value)
    {
        if (value == null)
        {
            return null;
        }
        if (value.indexOf(':') >= 0 || value.indexOf(';') >= 0 || value.indexOf(',') >= 0)
        {
            return "\"" + value + "\"";
        }
        return value;
    }
}
