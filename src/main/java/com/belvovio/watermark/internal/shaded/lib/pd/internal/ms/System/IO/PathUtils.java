package com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System.IO;

/**
 * File path parts (.NET Path).
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** The name after the last directory separator (\ or /); null for null. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int at = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        return path.substring(at + 1);
    }
}
