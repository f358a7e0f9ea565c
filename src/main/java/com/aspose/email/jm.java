package com.aspose.email;

/**
 * The encoding of a character set name, when the name is one (.NET's Encoding.GetEncoding inside
 * a try).
 */
final class jm
{
    private jm()
    {
    }

    /** Looks the character set up; whether it is known. */
    static boolean a(String charset, com.belvovio.watermark.internal.encoding.Encoding[] result)
    {
        result[0] = null;
        if (charset == null || charset.trim().length() == 0)
            return false;
        try
        {
            result[0] = kw.W(charset.trim());
            return result[0] != null;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }
}
