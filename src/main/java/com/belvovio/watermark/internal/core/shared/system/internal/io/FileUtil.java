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
     * The absolute path of the path (.NET Path.GetFullPath): resolved against the working
     * directory, with "." and ".." segments taken out; a null or empty path throws.
     */
    public static String getFullPath(String path)
    {
        if (path == null || path.trim().length() == 0)
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("The path is empty.", "path");
        }
        return new File(path).getAbsoluteFile().toPath().normalize().toString();
    }

    /**
     * True when the path names an existing file (not a directory), as .NET File.Exists.
     */
    public static boolean exists(String path)
    {
        return path != null && new File(path).isFile();
    }
}
