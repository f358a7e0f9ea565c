/*
 * Holds the state shared by file objects: the absolute path that subclasses fill in, the name as
 * given, and a disposal flag. It also provides the check a path argument must pass; FileHandle
 * runs it before setting these fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

public abstract class FileBase {
    private static DateTime epoch = new DateTime(1601, 1, 1);
    protected String path;
    protected String fileName;
    boolean disposed = false;

    public String getPath() {
        return path;
    }

    protected FileBase() {
        this.path = null;
    }

    /**
     * Throws ArgumentNullException for null, and ArgumentException when nothing remains after
     * StringHelper.trim, so a path of only spaces such as "   " is rejected.
     */
    protected void validatePath(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        }

        if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("An empty file name is not valid.");
        }
    }
}
