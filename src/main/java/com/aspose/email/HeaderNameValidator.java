package com.aspose.email;

/**
 * Checks header field names: RFC 5322 2.2 allows printable US-ASCII characters (33 to 126)
 * except the colon.
 */
final class HeaderNameValidator
{
    private HeaderNameValidator()
    {
    }

    /** Throws when the name holds a character that a field name may not. */
    static void validate(String name)
    {
        if (name == null)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("name");
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (c < 33 || c > 126 || c == ':')
                throw new com.belvovio.watermark.internal.exceptions.ArgumentException(
                        com.belvovio.watermark.internal.system.Strings.format("Invalid header name character '{0}'.", new Object[]{ Character.valueOf(c) }),
                        "name");
        }
    }
}
