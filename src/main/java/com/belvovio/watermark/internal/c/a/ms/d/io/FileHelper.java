/*
 * Static file helpers over java.io.File and java.nio; the open methods build FileStream from raw
 * FileMode and FileAccess numbers, such as 2 for Create and 3 for ReadWrite.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.dotnet.runtime.ms.system.io.Path;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.StringHelper;

import java.io.File;

public class FileHelper {
    /** The whole content of the file (.NET File.ReadAllBytes). */
    public static byte[] readAllBytes(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            // The IOException is kept as the cause, with the path in the message.
            throw new IllegalStateException("The file " + path + " could not be read.", e);
        }
    }

    public static FileStream create(String path) {
        return new FileStream(path, 2, 3);
    }

    public static void delete(String path) {
        if (path == null) {
            throw new ArgumentNullException("path");
        } else if (StringHelper.trim(path).length() == 0) {
            throw new ArgumentException("path");
        } else {
            // A directory part that does not exist throws, but a missing file in an existing
            // directory, or a path naming a directory, is left alone without error.
            String directoryName = Path.getDirectoryName(path);
            if (!StringHelper.isNullOrEmpty(directoryName) && !Directory.exists(directoryName)) {
                throw new PathNotFoundException(StringHelper.format("Could not find a part of the path \"{0}\".", path));
            }
            File fileToDelete = new File(path);
            if (fileToDelete.isFile() && fileToDelete.exists()) {
                if (!fileToDelete.delete()) {
                    throw new FileIOException("File was not deleted: " + path);
                }
            }
        }
    }

    public static boolean exists(String path) {
        boolean res = false;
        if (path == null) {
            return false;
        }
        if (path.length() == 0) {
            return false;
        }
        File f = new File(path);
        // Only regular files count; a directory path returns false.
        if (f.isFile() && f.exists()) {
            res = true;
        }
        return res;
    }

    public static FileStream openWithMode(String path, int mode) {
        // Append (6) is accepted by FileStream only with write-only access (2), so it gets that;
        // every other mode opens for reading and writing.
        return new FileStream(path, mode, mode == 6 ? 2 : 3, 0);
    }

    public static FileStream openRead(String path) {
        // Open (3) with Read (1) access, so a missing file throws FileNotFoundException.
        return new FileStream(path, 3, 1, 1);
    }

    public static StreamReader openText(String path) {
        return new StreamReader(path);
    }
}
