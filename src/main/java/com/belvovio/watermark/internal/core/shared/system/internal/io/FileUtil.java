package com.belvovio.watermark.internal.core.shared.system.internal.io;

import java.io.File;

/**
 * File system queries.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * True when the path names an existing file (not a directory), as .NET File.Exists.
     */
    public static boolean exists(String path)
    {
        return path != null && new File(path).isFile();
    }
}
