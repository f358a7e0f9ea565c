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

    /** Path.GetFileNameWithoutExtension: the file name without its folder and its extension; null for a null path. */
    public static String a(String path)
    {
        if (path == null)
            return null;
        int separator = Math.max(path.lastIndexOf('/'), Math.max(path.lastIndexOf('\\'), path.lastIndexOf(':')));
        String name = path.substring(separator + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
