package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO;

/**
 * Path steps read by the layout rules (.NET System.IO.Path).
 */
public final class EmbeddedList {
    private EmbeddedList() {
    }

    /**
     * The extension of the path, with its dot (Path.GetExtension): empty where it has none, null
     * for null.
     */
    public static String nameOf(String path) {
        return PathHelper.getExtension(path);
    }
}
