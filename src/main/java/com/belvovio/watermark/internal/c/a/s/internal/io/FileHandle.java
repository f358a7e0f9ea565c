/*
 * Wraps a file path for existence and length queries against the file system. The constructor
 * validates the name and resolves it once. Every later query builds a fresh java.io.File from the
 * resolved path, so results reflect the disk at the time of the call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.io;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.FileNotFoundException;

import java.io.File;

public final class FileHandle extends FileBase
{
	public FileHandle(String path)
	{
		if (path == null)
		{
			throw new ArgumentNullException("fileName");
		}
		validatePath(path);
		// fileName keeps the text as given, for toString and error messages. path is the absolute,
		// normalized form, so "a/../b.txt" becomes the absolute path of "b.txt" under the working
		// directory.
		this.fileName = path;
		this.path = new File(this.fileName).toPath().toAbsolutePath().normalize().toString();
	}

    public boolean exists2()
    {
        return new File(path).exists();
    }

    public long getLength()
    {
        // Checked first because java.io.File.length returns 0 for a missing file, which could not
        // be told apart from an empty one.
        if (!exists2())
        {
            throw new FileNotFoundException(StringHelper.concatAll("Could not find file \"", fileName, "\"."), fileName);
        }
        return new File(path).length();
    }

	@Override
	public String toString()
	{
		return fileName;
	}
}
