package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.streams;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Base for file and directory info. It holds the full path and the path as originally given.
 */
public abstract class FileSystemInfo {
    // Minimum file/directory date we support.
    private static DateTime minimumDate = new DateTime(1601, 1, 1);

    // Full path of the file/directory
    protected String fullPath;

    // Path as originally passed in.
    protected String originalPath;

    /**
     * Only for subclasses.
     */
    protected FileSystemInfo() {
        fullPath = null;
    }

    /**
     * Checks that the path is neither null nor blank.
     */
    protected void validatePath(String path) {
        // Null and whitespace-only paths are rejected. Nothing else about the path is checked
        // here.
        if (path == null) {
            throw new ArgumentNullException("path");
        }
        if (Strings.trim(path).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }
    }

    boolean exists = false;

}
