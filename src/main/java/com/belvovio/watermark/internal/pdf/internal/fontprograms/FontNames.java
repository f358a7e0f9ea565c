package com.belvovio.watermark.internal.pdf.internal.fontprograms;

/**
 * Font names as a PDF file gives them.
 */
public final class FontNames
{
    private FontNames()
    {
    }

    /**
     * Splits the tag of a font subset off its name (ISO 32000-1, 9.6.4: six upper-case letters
     * and a plus sign, as in "EOODIA+Poetica"): baseFont[0] receives the name after the tag and
     * prefix[0] the tag. A name without a tag is kept whole in baseFont[0], and prefix[0] is
     * null.
     */
    public static void splitSubsetPrefix(String name, String[] baseFont, String[] prefix)
    {
        if (name != null && name.length() > 7 && name.charAt(6) == '+' && isTag(name))
        {
            baseFont[0] = name.substring(7);
            prefix[0] = name.substring(0, 6);
        }
        else
        {
            baseFont[0] = name;
            prefix[0] = null;
        }
    }

    private static boolean isTag(String name)
    {
        for (int i = 0; i < 6; i++)
        {
            char c = name.charAt(i);
            if (c < 'A' || c > 'Z')
            {
                return false;
            }
        }
        return true;
    }
}
