/*
 * Gives file access behind the ReadableStream interface by wrapping a BufferedRandomAccessFile.
 * The private constructor checks the FileMode and FileAccess numbers, sets the readable and
 * writable flags, opens or creates the file according to the mode and, for Append, moves to the
 * end. Each operation then checks, in order, its arguments, whether the stream is disposed and
 * whether the flag it needs is set, before delegating to the file. dispose closes the file and
 * clears all three flags.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import com.belvovio.watermark.internal.dotnet.runtime.ms.core.io.file.BufferedRandomAccessFile;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.dotnet.ms.system.NotSupportedException;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectDisposedException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.io.ReadableStream;

import java.io.File;

public class FileStream extends ReadableStream {
    private final String fileName;
    private BufferedRandomAccessFile randomAccessFile;
    private boolean readable;
    private boolean writable;
    private boolean seekable;
    /**
     * Set last in dispose; once set, each read, write, position and length operation throws
     * ObjectDisposedException after its argument checks.
     */
    private boolean _disposed = false;

    private FileStream(int bufferSize, String path, int mode, int access) {
        boolean bufferedStream;
        // -2 marks the default, unbuffered stream
        if (bufferSize == -2 || bufferSize > 0) {
            // Only a positive size, e.g. 4096, selects the buffered file constructor; zero and
            // negatives other than -2 fall through to the final throw.
            bufferedStream = bufferSize > 0;
            this.fileName = path;
            if (path == null) {
                throw new ArgumentNullException("path", "Path cannot be null.");
            } else if (StringHelper.trim(path).length() == 0) {
                throw new ArgumentException("Empty path name is not legal.");
            } else if (mode < 1 || mode > 6) {
                throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
            } else if (access < 1 || access > 3) {
                throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
            } else {
                String mod;
                // Write-only (2) and ReadWrite (3) both open with "rw"; only the readable and
                // writable flags tell them apart.
                if (access == 1) {
                    this.writable = false;
                    this.readable = true;
                    mod = "r";
                } else if (access == 2) {
                    this.writable = true;
                    this.readable = false;
                    mod = "rw";
                } else {
                    this.writable = true;
                    this.readable = true;
                    mod = "rw";
                }
                File file = new File(path);
                // Append needs write-only access: ReadWrite and Read each throw, with different
                // messages.
                if (mode == 6) {
                    if (access == 3) {
                        throw new ArgumentException("Append access can be requested only in write-only mode.");
                    } else if (access == 1) {
                        throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)));
                    }
                }
                // Create, CreateNew and Truncate all change the file, so read-only access is
                // rejected for them.
                if ((mode == 2 || mode == 1 || mode == 5) && access == 1) {
                    throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", EnumBase.getName(FileMode.class, mode), EnumBase.getName(FileAccess.class, access)));
                }
                if (file.exists()) {
                    if (mode == 1) {
                        throw new FileIOException("Can't create new file. File '" + path + "' already exist.");
                    }
                    // Create and Truncate delete the existing file before it is reopened, which
                    // drops its old content.
                    if (mode == 2 || mode == 5) {
                        file.delete();
                    }
                    if (bufferedStream) {
                        this.randomAccessFile = new BufferedRandomAccessFile(file, mod, bufferSize);
                    } else {
                        this.randomAccessFile = new BufferedRandomAccessFile(file, mod);
                    }
                    if (mode == 6) {
                        // Append starts at the current length, so writes add to the end.
                        this.randomAccessFile.seek(this.randomAccessFile.length());
                    }
                } else if (mode == 3 || mode == 5) {
                    // With no file, Open and Truncate throw FileNotFoundException carrying the
                    // path; CreateNew, Create, OpenOrCreate and Append go on to open it.
                    throw new FileNotFoundException("Can't find file: " + path + ".", path);
                } else if (bufferedStream) {
                    this.randomAccessFile = new BufferedRandomAccessFile(file, mod, bufferSize);
                } else if (!mod.equals("r") || mode != 4) {
                    this.randomAccessFile = new BufferedRandomAccessFile(file, mod);
                } else {
                    // Unbuffered OpenOrCreate with Read access, which would use "r", opens with
                    // "rw" instead and then marks the file read-only through setReadonly.
                    this.randomAccessFile = new BufferedRandomAccessFile(file, "rw");
                    this.randomAccessFile.setReadonly(true);
                }
                // Every stream that gets this far can seek until it is disposed.
                this.seekable = true;
                return;
            }
        }
        // Reached only for a bad buffer size; the other checks throw from inside the branch or
        // return.
        throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
    }

    public FileStream(String path, int mode, int access) {
        this(-2, path, mode, access);
    }

    public FileStream(String path, int mode, int access, int share) {
        this(path, mode, access);
    }

    /**
     * bufferSize moves to the first position of the private constructor, where 0 and negatives
     * other than -2 are rejected.
     */
    public FileStream(String path, int mode, int access, int share, int bufferSize) {
        this(bufferSize, path, mode, access);
    }

    @Override
    public boolean canRead() {
        return this.readable;
    }

    @Override
    public boolean canSeek() {
        return this.seekable;
    }

    @Override
    public boolean canWrite() {
        return this.writable;
    }

    @Override
    public long getLength() {
        if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (canSeek()) {
            return this.randomAccessFile.length();
        } else {
            throw new NotSupportedException("Stream does not support seeking.");
        }
    }

    @Override
    public long getPosition() {
        if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (canSeek()) {
            // The position is the wrapped file's pointer, moved by reads, writes, seek and
            // setPosition.
            return this.randomAccessFile.getFilePointer();
        } else {
            throw new NotSupportedException("Stream does not support seeking.");
        }
    }

    @Override
    public void setPosition(long position) {
        // The sign check comes before the disposed check, so a negative value throws
        // ArgumentOutOfRangeException even on a closed stream.
        if (position < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        } else if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (canSeek()) {
            this.randomAccessFile.seek(position);
        } else {
            throw new NotSupportedException("Stream does not support seeking.");
        }
    }

    @Override
    public void flush() {
        if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        // flush passes straight to the file; no readable or writable check is made.
        this.randomAccessFile.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        } else if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (canSeek()) {
            // Origin 0 is absolute, 1 relative to the current pointer, 2 relative to the length;
            // e.g. pointer 10 and seek(-4, 1) gives 6, and length 100 with seek(-4, 2) gives 96.
            switch (origin) {
                case 0:
                    this.randomAccessFile.seek(offset);
                    break;
                case 1:
                    this.randomAccessFile.seek(this.randomAccessFile.getFilePointer() + offset);
                    break;
                case 2:
                    this.randomAccessFile.seek(this.randomAccessFile.length() + offset);
                    break;
            }
            return this.randomAccessFile.getFilePointer();
        } else {
            throw new NotSupportedException("Stream does not support seeking.");
        }
    }

    @Override
    protected void dispose(boolean disposing) {
        // The finally block clears the flags and marks the stream disposed even if closing the
        // file throws.
        try {
            if (!(this.randomAccessFile == null || this.randomAccessFile.isClosed())) {
                this.randomAccessFile.close();
            }
        } finally {
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);
            this._disposed = true;
        }
    }

    @Override
    public void setLength(long length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        } else if (length == Long.MAX_VALUE) {
            // Long.MAX_VALUE is refused as too big; the remaining checks follow in order:
            // disposed, seekable, writable.
            throw new ArgumentOutOfRangeException("length", "file length too big");
        } else if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        } else if (this.writable) {
            this.randomAccessFile.setLength(length);
        } else {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        } else if (array.length - offset < count) {
            // Example: an array of length 10 with offset 8 leaves room for 2, so count 3 throws.
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (this.readable) {
            // The count returned can be below count; BinaryReader.fillBuffer and readBytes loop
            // until they have all bytes or see 0.
            int readBytes = this.randomAccessFile.read(array, offset, count);
            // The file's -1 end marker becomes 0, the end signal that BinaryReader's fillBuffer
            // and readBytes loops test for.
            if (readBytes == -1) {
                return 0;
            }
            return readBytes;
        } else {
            throw new NotSupportedException("Stream does not support reading.");
        }
    }

    @Override
    public int readByte() {
        if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (this.readable) {
            // The file's read() result is passed through as is, not mapped like read's -1;
            // BinaryReader.peekByte returns it directly.
            return this.randomAccessFile.read();
        } else {
            throw new NotSupportedException("Stream does not support reading.");
        }
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        } else if (count < 0) {
            // Unlike read, count is checked before offset, so with both negative the exception
            // names count.
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        } else if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        } else if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (this.writable) {
            // Writes go at the current pointer, which for Append starts at the file's end.
            this.randomAccessFile.write(array, offset, count);
        } else {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }

    @Override
    public void writeByte(byte value) {
        if (this._disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        } else if (this.writable) {
            this.randomAccessFile.write(value);
        } else {
            throw new NotSupportedException("Stream does not support writing.");
        }
    }
}
