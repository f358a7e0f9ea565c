package com.belvovio.watermark.internal.c.a.s.internal.io;

import java.io.File;

import com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * File path helpers (.NET System.IO.Path), on the platform's file system.
 */
public final class PathUtil {
    private PathUtil() {
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }

    /** Whether the path starts at a root: a separator, or a drive letter and colon. */
    private static boolean isRooted(String path) {
        return path.length() > 0 && isSeparator(path.charAt(0))
                || path.length() > 1 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0));
    }

    /**
     * The two paths joined (.NET Path.Combine): the second where it is rooted or the first is
     * empty, the first where the second is empty, else the two with one directory separator
     * between them.
     */
    public static String combine(String path1, String path2) {
        if (path1 == null) {
            throw new ArgumentNullException("path1");
        }
        if (path2 == null) {
            throw new ArgumentNullException("path2");
        }
        if (path2.length() == 0) {
            return path1;
        }
        if (path1.length() == 0 || isRooted(path2)) {
            return path2;
        }
        char last = path1.charAt(path1.length() - 1);
        if (isSeparator(last) || last == ':') {
            return path1 + path2;
        }
        return path1 + File.separatorChar + path2;
    }

    /** The directory part of the path (null for a root or a null path). */
    public static String getDirectoryName(String path) {
        return Path.getDirectoryName(path);
    }

    /** The file name and extension of the path. */
    public static String getFileName(String path) {
        return Path.getFileName(path);
    }

    /** The extension of the path's file name with its dot; "" where it has none; null for null. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        for (int i = path.length() - 1; i >= 0; i--) {
            char c = path.charAt(i);
            if (c == '.') {
                return i == path.length() - 1 ? "" : path.substring(i);
            }
            if (isSeparator(c) || c == ':') {
                break;
            }
        }
        return "";
    }

    /** The folder for temporary files, ending with a directory separator. */
    public static String getTempPath() {
        String folder = System.getProperty("java.io.tmpdir");
        return folder.length() > 0 && isSeparator(folder.charAt(folder.length() - 1)) ? folder : folder + File.separatorChar;
    }

    /**
     * The relative path resolved against the folder of the base file: a rooted path, or one with
     * no base folder to resolve against, stays as it is.
     */
    public static String resolveRelativePath(String baseFile, String relativePath) {
        if (relativePath == null || isRooted(relativePath)) {
            return relativePath;
        }
        String folder = baseFile == null || baseFile.length() == 0 ? null : getDirectoryName(baseFile);
        if (folder == null || folder.length() == 0) {
            return relativePath;
        }
        return normalize(combine(folder, relativePath));
    }

    /**
     * The path with its "." and ".." segments resolved; a URL (text with "://") and a path the
     * platform cannot take stay as they are.
     */
    public static String normalize(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        try {
            return java.nio.file.Paths.get(path).normalize().toString();
        } catch (java.nio.file.InvalidPathException e) {
            return path;
        }
    }
}
