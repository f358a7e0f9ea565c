package com.belvovio.watermark.internal.util;

/**
 * The file system checks and steps of saving a document to a path.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Whether a file or directory of that path exists. */
    public static boolean exists(String path) {
        return path != null && new java.io.File(path).exists();
    }

    /** Creates the directory with every missing directory above it. */
    public static void createDirectory(String path) throws java.io.IOException {
        java.nio.file.Files.createDirectories(java.nio.file.Paths.get(path));
    }
}
