package com.belvovio.watermark.internal.dotnet.runtime.ms.core.io.file;

import com.belvovio.watermark.internal.c.a.ms.d.io.FileIOException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file opened for random access ("r" or "rw", as RandomAccessFile takes them) whose I/O
 * failures surface as FileIOException. The buffer size is taken and not otherwise used. Once
 * marked read-only, writes are refused.
 */
public class BufferedRandomAccessFile {
    private final RandomAccessFile file;
    private boolean closed;
    private boolean readonly;

    public BufferedRandomAccessFile(File file, String mode) {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public BufferedRandomAccessFile(File file, String mode, int bufferSize) {
        this(file, mode);
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public boolean isClosed() {
        return closed;
    }

    public long length() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public long getFilePointer() {
        try {
            return file.getFilePointer();
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public void seek(long position) {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public void setLength(long length) {
        checkWritable();
        try {
            file.setLength(length);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    /** Nothing is held back, so there is nothing to write out. */
    public void flush() {
    }

    /** The number of bytes read, or -1 at the end of the file. */
    public int read(byte[] buffer, int offset, int count) {
        try {
            return file.read(buffer, offset, count);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    /** The next byte (0 to 255), or -1 at the end of the file. */
    public int read() {
        try {
            return file.read();
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public void write(byte[] buffer, int offset, int count) {
        checkWritable();
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public void write(int value) {
        checkWritable();
        try {
            file.write(value);
        } catch (IOException e) {
            throw new FileIOException(e.getMessage(), e);
        }
    }

    public void close() {
        if (!closed) {
            closed = true;
            try {
                file.close();
            } catch (IOException e) {
                throw new FileIOException(e.getMessage(), e);
            }
        }
    }

    private void checkWritable() {
        if (readonly) {
            throw new FileIOException("The file is open for reading only.");
        }
    }
}
