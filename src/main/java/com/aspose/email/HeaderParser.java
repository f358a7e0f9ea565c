package com.aspose.email;

/**
 * Steps over the folding white space and comments of structured header values (RFC 5322 3.2.2,
 * CFWS) and reads parameter names.
 */
final class HeaderParser
{
    private HeaderParser()
    {
    }

    /**
     * Moves index[0] past white space (space, tab, CR, LF) and comments in parentheses (which nest,
     * and in which a backslash quotes the next character). Returns whether a character follows.
     * An unclosed comment ends the value; with {@code strict} it is an error instead.
     */
    static boolean skipWhitespace(String value, int[] index, boolean strict)
    {
        int pos = index[0];
        int depth = 0;
        while (pos < value.length())
        {
            char c = value.charAt(pos);
            if (c == '\\' && depth > 0)
            {
                pos += 2;
                continue;
            }
            if (c == '(')
                depth++;
            else if (c == ')' && depth > 0)
                depth--;
            else if (depth == 0 && c != ' ' && c != '\t' && c != '\r' && c != '\n')
                break;
            pos++;
        }
        if (depth > 0 && strict)
            throw new com.belvovio.watermark.internal.exceptions.InvalidFormatException("An invalid character was found in header value.");
        index[0] = Math.min(pos, value.length());
        return depth == 0 && index[0] < value.length();
    }

    /** Reads a parameter name: the token after any white space and comments. */
    static String readToken(String value, int[] index, StringBuilder builder)
    {
        skipWhitespace(value, index, false);
        return TokenReader.readToken(value, index, builder);
    }
}
