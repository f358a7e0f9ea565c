/*
 * Unescapes the value once, as the constructor hands it on, so the stored value is the plain text.
 */
package com.aspose.email;

/**
 * A property of a text value (RFC 5545 3.3.11): its escapes (\\, \; \, and \n) read.
 */
class TextProperty extends CalendarProperty
{
    TextProperty(String name, java.util.Map<String, String> parameters, String value)
    {
        super(name, parameters, unescape(value));
    }

    private static String unescape(String value)
    {
        if (value == null || value.indexOf('\\') < 0)
        {
            return value;
        }
        StringBuilder text = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // A backslash is dropped and the character after it is kept, except n or N, which
            // becomes a line break; "a\,b" reads "a,b". A backslash at the very end is kept.
            if (c == '\\' && i + 1 < value.length())
            {
                char next = value.charAt(++i);
                text.append(next == 'n' || next == 'N' ? '\n' : next);
            }
            else
            {
                text.append(c);
            }
        }
        return text.toString();
    }
}
