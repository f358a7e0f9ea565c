package com.aspose.email;

/**
 * Reads and writes the tokens of MIME header values (RFC 2045 5.1: a token is US-ASCII without
 * space, controls and tspecials; anything else is written as a quoted string, RFC 5322 3.2.4).
 */
final class TokenReader
{
    private static final String TSPECIALS = "()<>@,;:\\\"/[]?=";

    private TokenReader()
    {
    }

    static boolean isTokenChar(char c)
    {
        return c > ' ' && c < 0x7f && TSPECIALS.indexOf(c) < 0;
    }

    /**
     * Reads the token that starts at index[0] and moves index[0] past it; an empty string when no
     * token character stands there. The builder, when given, receives the token too.
     */
    static String readToken(String value, int[] index, StringBuilder builder)
    {
        int start = index[0];
        int pos = start;
        while (pos < value.length() && isTokenChar(value.charAt(pos)))
            pos++;
        index[0] = pos;
        String token = value.substring(start, pos);
        if (builder != null)
            builder.append(token);
        return token;
    }

    /**
     * Appends the value as a token when it is one, else as a quoted string with its quotes and
     * backslashes escaped.
     */
    static void appendQuoted(String value, StringBuilder builder)
    {
        boolean token = value.length() > 0;
        for (int i = 0; token && i < value.length(); i++)
            token = isTokenChar(value.charAt(i));
        if (token)
        {
            builder.append(value);
            return;
        }
        builder.append('"');
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '"' || c == '\\')
                builder.append('\\');
            builder.append(c);
        }
        builder.append('"');
    }
}
