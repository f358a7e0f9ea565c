package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO;

/**
 * .NET System.IO.Path steps under the name this code uses.
 */
public final class Path {
    private Path() {
    }

    /**
     * The file name and extension of the path (Path.GetFileName): what follows the last directory
     * separator; null for null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int separator = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(separator + 1);
    }
}
