package com.belvovio.watermark.internal.dotnet.runtime.ms.system.io;

/** File path helpers (.NET Path). */
public final class Path {
    private Path() {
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
