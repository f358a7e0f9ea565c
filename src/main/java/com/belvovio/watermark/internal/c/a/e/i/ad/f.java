package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET Regex members of the e-mail engine that its files call, over java.util.regex (whose
 * syntax covers the .NET patterns' common constructs).
 */
public final class f
{
    private f()
    {
    }

    /**
     * The first match of the pattern in the input (Regex.Match), under the .NET option bits:
     * 1 ignore case, 2 multi-line, 16 single-line, 32 ignore pattern white space; with 64
     * (right to left) the match that starts rightmost is taken.
     */
    public static d l(String input, String pattern, int options)
    {
        int flags = 0;
        if ((options & 1) != 0)
            flags |= java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE;
        if ((options & 2) != 0)
            flags |= java.util.regex.Pattern.MULTILINE;
        if ((options & 16) != 0)
            flags |= java.util.regex.Pattern.DOTALL;
        if ((options & 32) != 0)
            flags |= java.util.regex.Pattern.COMMENTS;
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(pattern, flags).matcher(input);
        if ((options & 64) != 0)
        {
            matcher.useAnchoringBounds(false);
            matcher.useTransparentBounds(true);
            for (int start = input.length(); start >= 0; start--)
            {
                matcher.region(start, input.length());
                if (matcher.lookingAt())
                    return new d(true, matcher.group());
            }
            return new d(false, "");
        }
        return matcher.find() ? new d(true, matcher.group()) : new d(false, "");
    }

    /** Whether the pattern matches somewhere in the input (Regex.IsMatch). */
    public static boolean e(String input, String pattern)
    {
        return java.util.regex.Pattern.compile(pattern).matcher(input).find();
    }
}
