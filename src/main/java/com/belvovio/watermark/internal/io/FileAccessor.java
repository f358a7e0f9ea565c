package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.dotnet.runtime.ms.core.io.file.BufferedRandomAccessFile;

import java.io.File;

/**
 * The file under a FileStream: a {@link BufferedRandomAccessFile} with position and length under
 * the names FileStream uses. Shared (set for a read-only open that had to create the file) is the
 * read-only mark.
 */
public class FileAccessor extends BufferedRandomAccessFile {
    public FileAccessor(File file, String mode) {
        super(file, mode);
    }

    public FileAccessor(File file, String mode, int bufferSize) {
        super(file, mode, bufferSize);
    }

    public long getPosition() {
        return getFilePointer();
    }

    public void setPosition(long position) {
        seek(position);
    }

    public long getLength() {
        return length();
    }

    public void setShared(boolean shared) {
        setReadonly(shared);
    }

    /** The next byte (0 to 255), or -1 at the end of the file. */
    public int readByte() {
        return read();
    }
}
