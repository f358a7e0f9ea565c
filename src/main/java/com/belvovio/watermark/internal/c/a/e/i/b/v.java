package com.belvovio.watermark.internal.c.a.e.i.b;

/**
 * The .NET Boolean's text form: {@code a(boolean)} is ToString ("True" or "False") and
 * {@code a(String, boolean[])} is TryParse (those words in any case, white space around them
 * ignored).
 */
public final class v
{
    private v()
    {
    }

    /** "True" or "False". */
    public static String a(boolean value)
    {
        return value ? "True" : "False";
    }

    /** Reads "True" or "False" in any case; whether the text is one of them. */
    public static boolean a(String value, boolean[] result)
    {
        result[0] = false;
        if (value == null)
            return false;
        String text = value.trim();
        if (text.equalsIgnoreCase("True"))
        {
            result[0] = true;
            return true;
        }
        return text.equalsIgnoreCase("False");
    }
}
