package com.belvovio.watermark.internal.c.a.e.i.ad;

/**
 * The .NET Match of the e-mail engine: whether a pattern matched, the text it matched and its
 * groups (a Match is also its group 0, so a group is a {@code d} as well).
 */
public class d
{
    private final boolean success;
    private final String value;
    private final String[] groups;

    d(boolean success, String value)
    {
        this(success, value, new String[]{value});
    }

    d(boolean success, String value, String[] groups)
    {
        this.success = success;
        this.value = value;
        this.groups = groups;
    }

    /** The match's groups (Match.Groups), group 0 the whole match. */
    public a aKT()
    {
        return new a(groups);
    }

    /** The groups of a match (.NET GroupCollection). */
    public static final class a
    {
        private final String[] groups;

        a(String[] groups)
        {
            this.groups = groups;
        }

        /** The group of the number; a group that did not take part, or is beyond the pattern's, is empty and unsuccessful. */
        public d oN(int number)
        {
            if (number < 0 || number >= groups.length || groups[number] == null)
                return new d(false, "");
            return new d(true, groups[number]);
        }
    }

    /** The text matched. */
    @Override
    public String toString()
    {
        return value;
    }

    /** The text matched, or an empty string when nothing matched. */
    public String c()
    {
        return value;
    }

    /** Whether the pattern matched (Match.Success). */
    public boolean d()
    {
        return success;
    }
}
