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

    /**
     * Creates an empty temporary file and gives its full path (Path.GetTempFileName).
     */
    public static String getTempFileName() {
        try {
            return java.io.File.createTempFile("tmp", ".tmp").getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("Cannot create a temporary file.", e);
        }
    }

    /**
     * The absolute path of a path (Path.GetFullPath): taken from the current directory where it
     * is relative, with its "." and ".." parts resolved.
     */
    public static String getFullPath(String path) {
        if (path == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("path");
        }
        return java.nio.file.Paths.get(path).toAbsolutePath().normalize().toString();
    }
}
