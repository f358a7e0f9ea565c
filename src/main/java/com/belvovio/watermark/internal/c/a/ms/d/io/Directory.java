/*
 * Creates and tests directories through java.io.File; createDirectory returns a DirectoryInfo
 * built with extract set, so its OriginalPath is only the last path component.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.StringHelper;

import java.io.File;

public class Directory {
    public static DirectoryInfo createDirectory(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        } else if (path.length() == 0) {
            throw new ArgumentException("Path is empty");
        } else if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("Only blank characters in path");
        } else {
            File f = new File(path);
            // mkdirs returns false when the directory already exists, so that case passes; only a
            // failure that leaves no directory behind throws.
            if (!f.mkdirs() && (!f.isDirectory() || !f.exists())) {
                throw new FileIOException("DirectoryInfo was not created");
            }
            return new DirectoryInfo(path, true);
        }
    }

    public static boolean exists(String path) {
        return path == null || path.length() == 0 ? false : new File(path).isDirectory();
    }

    public static String getCurrentDirectory() {
        File f = new File(".");
        // The absolute form of "." ends in the "." component, so its parent is the working
        // directory itself, e.g. "/home/x/." gives "/home/x".
        return new File(f.getAbsolutePath()).getParent();
    }
}
