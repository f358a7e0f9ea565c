package com.belvovio.watermark.internal.common;

/**
 * Part names of a package (ECMA-376 Part 2, 9.1.1: segments divided by forward slashes).
 */
public final class PathUtil {
    private PathUtil() {
    }

    /** The part name with its last segment replaced by the file name: ("/word/media/a.png", "b.png") gives "/word/media/b.png". */
    public static String replaceFileName(String partName, String fileName) {
        int slash = partName.lastIndexOf('/');
        return slash < 0 ? fileName : partName.substring(0, slash + 1) + fileName;
    }

    /** The extension of the last segment with its dot ("/word/media/a.png" gives ".png"); "" where it has none. */
    public static String getFileExtension(String partName) {
        int slash = partName.lastIndexOf('/');
        int dot = partName.lastIndexOf('.');
        return dot > slash ? partName.substring(dot) : "";
    }
}
