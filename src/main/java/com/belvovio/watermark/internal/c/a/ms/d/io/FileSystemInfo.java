/*
 * Base for file system entries: subclasses fill FullPath and OriginalPath, and checkPath rejects
 * null or blank paths before a subclass resolves them.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.StringHelper;

public abstract class FileSystemInfo {
    private static DateTime minDate = new DateTime(1601, 1, 1);
    /**
     * Null until a subclass constructor sets it; getFullName returns it as stored.
     */
    protected String FullPath;
    protected String OriginalPath;
    boolean infoLoaded = false;

    protected FileSystemInfo() {
        this.FullPath = null;
    }

    /** The full path (.NET FileSystemInfo.FullName). */
    public String getFullName() {
        return FullPath;
    }

    protected void checkPath(String fileName) {
        if (fileName == null) {
            throw new ArgumentNullException("path");
        } else if (StringHelper.trim(fileName).length() == 0) {
            // A path that is blank after trimming, such as "  ", counts as empty and throws.
            throw new ArgumentException("An empty file name is not valid.");
        }
    }
}
