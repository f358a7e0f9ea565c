package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET Regex members of the e-mail engine that its files call, over java.util.regex (whose
 * syntax covers the .NET patterns' common constructs).
 */
public final class f
{
    private final java.util.regex.Pattern regex;

    /** A regular expression of the pattern. */
    public f(String pattern)
    {
        this(pattern, 0);
    }

    /** A regular expression of the pattern under the .NET option bits (see {@link #l}). */
    public f(String pattern, int options)
    {
        regex = java.util.regex.Pattern.compile(pattern, flags(options));
    }

    private static int flags(int options)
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
        return flags;
    }

    /** The matches in the input, in order (Regex.Matches). */
    public e hT(String input)
    {
        java.util.List<d> matches = new java.util.ArrayList<d>();
        java.util.regex.Matcher matcher = regex.matcher(input);
        while (matcher.find())
        {
            String[] groups = new String[matcher.groupCount() + 1];
            for (int i = 0; i < groups.length; i++)
            {
                groups[i] = matcher.group(i);
            }
            matches.add(new d(true, matcher.group(), groups));
        }
        return new e(matches);
    }

    /** The input with each match replaced (Regex.Replace; $n, ${name} and $$ as .NET reads them). */
    public String d(String input, String replacement)
    {
        return regex.matcher(input).replaceAll(javaReplacement(replacement));
    }

    /** The matches of the pattern in the input (Regex.Matches). */
    public static e m(String input, String pattern, int options)
    {
        return new f(pattern, options).hT(input);
    }

    /** The input with each match of the pattern replaced (Regex.Replace). */
    public static String a(String input, String pattern, String replacement, int options)
    {
        return new f(pattern, options).d(input, replacement);
    }

    /** A .NET replacement text in java.util.regex's syntax: a backslash stands for itself, $$ for $. */
    private static String javaReplacement(String replacement)
    {
        StringBuilder result = new StringBuilder(replacement.length());
        for (int i = 0; i < replacement.length(); i++)
        {
            char c = replacement.charAt(i);
            if (c == '\\')
                result.append("\\\\");
            else if (c == '$' && i + 1 < replacement.length() && replacement.charAt(i + 1) == '$')
            {
                result.append("\\$");
                i++;
            }
            else if (c == '$' && (i + 1 >= replacement.length() || !(Character.isDigit(replacement.charAt(i + 1)) || replacement.charAt(i + 1) == '{')))
                result.append("\\$");
            else
                result.append(c);
        }
        return result.toString();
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
