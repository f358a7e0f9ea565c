package com.belvovio.watermark.internal.c.a.e.i.l;

/**
 * The .NET Path.GetExtension of the e-mail engine: the extension of a file name, its period
 * included; empty when the name has none, null for a null path.
 */
public final class e
{
    private e()
    {
    }

    public static String d(String path)
    {
        if (path == null)
            return null;
        int dot = path.lastIndexOf('.');
        int separator = Math.max(path.lastIndexOf('/'), Math.max(path.lastIndexOf('\\'), path.lastIndexOf(':')));
        if (dot <= separator || dot == path.length() - 1)
            return "";
        return path.substring(dot);
    }
}
