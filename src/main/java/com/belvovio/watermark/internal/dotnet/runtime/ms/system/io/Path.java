package com.belvovio.watermark.internal.dotnet.runtime.ms.system.io;

/** File path helpers (.NET Path). */
public final class Path {
    /** The platform's directory separator. */
    public static final char DirectorySeparatorChar = java.io.File.separatorChar;

    private Path() {
    }

    /** The absolute form of the path, with "." and ".." segments resolved. */
    public static String getFullPath(String path) {
        if (path == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("path");
        }
        return new java.io.File(path).toPath().toAbsolutePath().normalize().toString();
    }

    /**
     * The directory part of the path: what comes before its last directory separator ('/' or
     * '\\'), the root kept ("/a" gives "/"); "" where the path has no directory part, null for null
     * or a root.
     */
    public static String getDirectoryName(String path) {
        if (path == null) {
            return null;
        }
        int last = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (last < 0) {
            int colon = path.indexOf(':');
            return colon == 1 ? path.substring(0, 2) : "";
        }
        boolean root = last == path.length() - 1 && (last == 0 || (last == 2 && path.charAt(1) == ':'));
        if (root) {
            return null;
        }
        if (last == 0 || (last == 2 && path.charAt(1) == ':')) {
            return path.substring(0, last + 1);
        }
        return path.substring(0, last);
    }

    /**
     * The file name and extension of the path: what follows the last directory separator ('/' or
     * '\\') or volume separator (':'); null for null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        for (int i = path.length() - 1; i >= 0; i--) {
            char c = path.charAt(i);
            if (c == '/' || c == '\\' || c == ':') {
                return path.substring(i + 1);
            }
        }
        return path;
    }
}
