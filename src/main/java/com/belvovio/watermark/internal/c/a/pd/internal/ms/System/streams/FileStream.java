package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.streams;

import com.belvovio.watermark.internal.components.lib.pd.internal.files.FileHandle;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.AsyncCallback;
import com.belvovio.watermark.internal.system.Enum;
import com.belvovio.watermark.internal.components.lib.pd.internal.ms.System.IAsyncResult;
import com.belvovio.watermark.internal.exceptions.InvalidDataException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.Strings;

import java.io.File;

/**
 * Exposes a Stream around a file, supporting both synchronous and
 * asynchronous read and write operations.
 */
public class FileStream extends Stream {

    private boolean closed = false;
    private boolean readable;
    private boolean writable;
    private boolean seekable;

    /**
     * Real stream object
     */
    private FileHandle nativeStream;
    private final String path;

    /**
     * Initializes a new instance of the FileStream class with the specified
     * path and creation mode.
     *
     * @param path The relative or absolute path for the file that the current
     *             instance will encapsulate.
     * @param mode One of the enumeration values that determines how to open or
     *             create the file.
     */
    public FileStream(String path, int mode) {
        // append mode (6) opens write-only, every other mode read/write
        this(path, mode, mode == 6 ? 2 : 3);
    }

    /**
     * Initializes a new instance of the FileStream class with the specified
     * buffer size, path, creation mode and read/write permission.
     *
     * @param bufferSize A positive buffer size, or -2 to open the file without
     *                   an explicit buffer size.
     * @param path       The relative or absolute path for the file that the current
     *                   instance will encapsulate.
     * @param mode       One of the enumeration values that determines how to open or
     *                   create the file.
     * @param access     One of the enumeration values that determines how the file
     *                   will be accessed by the FileStream object.
     */
    private FileStream(int bufferSize, String path, int mode, int access) {
        // -2 means "no explicit buffer size". Every other value must be positive, so hasBufferSize
        // below is false only for -2.
        if (bufferSize != -2 && bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        }
        boolean hasBufferSize = bufferSize > 0;
        this.path = path;
        if (path == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }
        // Whitespace-only paths are rejected as well as empty ones.
        if (Strings.trim(path).length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        // Modes must be 1..6 and access values 1..3. Anything outside throws before the file
        // system is touched.
        if (mode < 1 || mode > 6) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if (access < 1 || access > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }
        String openMode;
        // Access 1 is read-only, 2 write-only, 3 read/write. Both writing values open the handle
        // in "rw", so the readable and writable flags, not the open mode, decide which operations
        // this stream allows.
        if (access == 1) {
            writable = false;
            readable = true;
            openMode = "r";
        } else if (access == 2) {
            writable = true;
            readable = false;
            openMode = "rw";
        } else {
            writable = true;
            readable = true;
            openMode = "rw";
        }
        File file = new File(path);
        // Append mode (6) accepts only write-only access. Read/write and read-only are both
        // rejected, with different messages.
        if (mode == 6) {
            if (access == 3) {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
            if (access == 1) {
                throw new ArgumentException(Strings.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{Enum.getName(Border2.class, mode), Enum.getName(Slot.class, access)}));
            }
        }
        // Modes 1, 2 and 5 may create or empty the file, so read-only access is rejected for them.
        if ((mode == 2 || mode == 1 || mode == 5) && access == 1) {
            throw new ArgumentException(Strings.format("Combining FileMode: {0} with FileAccess: {1} is invalid.", new Object[]{Enum.getName(Border2.class, mode), Enum.getName(Slot.class, access)}));
        }
        if (file.exists()) {
            // Mode 1 requires that the file does not exist yet.
            if (mode == 1) {
                throw new IOException("Can't create new file. File '" + path + "' already exist.");
            } else if (mode == 2 || mode == 5) {
                // Modes 2 and 5 delete the existing file before the handle below is opened on the
                // same path.
                file.delete();
            }
            if (hasBufferSize) {
                nativeStream = new FileHandle(file, openMode, bufferSize);
            } else {
                nativeStream = new FileHandle(file, openMode);
            }
            if (mode == 6) {
                // In append mode the position starts at the current end, so the first write lands
                // after the existing content.
                nativeStream.seek(nativeStream.getLength());
            }
        } else {
            // Modes 3 and 5 require an existing file. Mode 5 therefore only ever replaces a file
            // and never creates one.
            if (mode == 3 || mode == 5) {
                throw new FileNotFoundException("Can't find file: " + path + ".", path);
            }
            if (hasBufferSize) {
                nativeStream = new FileHandle(file, openMode, bufferSize);
            } else {
                // In mode 4, read-only access to a missing file without a buffer size opens the
                // handle "rw" with creation allowed. canWrite() still returns false, so writes
                // through this stream still throw. With a buffer size, the same case opens "r".
                if (openMode.equals("r") && mode == 4) {
                    nativeStream = new FileHandle(file, "rw");
                    nativeStream.setAllowCreate(true);
                } else {
                    nativeStream = new FileHandle(file, openMode);
                }
            }
        }
        // Every stream that gets this far is seekable. Only dispose clears the flag.
        seekable = true;
    }

    public FileStream(String path, int mode, int access) {
        // -2 selects opening without an explicit buffer size.
        this(-2, path, mode, access);
    }

    /**
     * The share argument is accepted but has no effect.
     */
    public FileStream(String path, int mode, int access, int share) {
        this(path, mode, access);
    }

    /**
     * The share argument is ignored. bufferSize must be positive or -2.
     */
    public FileStream(String path, int mode, int access, int share, int bufferSize) {
        this(bufferSize, path, mode, access);
    }

    @Override
    public boolean canRead() {
        return readable;
    }

    @Override
    public boolean canSeek() {
        return seekable;
    }

    @Override
    public boolean canWrite() {
        return writable;
    }

    @Override
    public long getLength() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new InvalidDataException("Stream does not support seeking.");
        }
        return nativeStream.getLength();
    }

    @Override
    public long getPosition() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new InvalidDataException("Stream does not support seeking.");
        }
        return nativeStream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        // The value is checked before the closed state, so a negative value throws
        // ArgumentOutOfRangeException even on a closed stream.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new InvalidDataException("Stream does not support seeking.");
        }
        nativeStream.seek(value);
    }

    @Override
    public void flush() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        nativeStream.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        // The origin is validated before the closed check.
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new InvalidDataException("Stream does not support seeking.");
        }
        // 0: from the beginning, 1: from the current position, 2: from the end
        switch (origin) {
            case 0:
                nativeStream.seek(offset);
                break;
            case 1:
                // Relative seek: at position 40, seek(10, 1) moves to 50.
                nativeStream.seek(nativeStream.getPosition() + offset);
                break;
            case 2:
                // Seek from the end: on a 100-byte file, seek(-10, 2) moves to 90.
                nativeStream.seek(nativeStream.getLength() + offset);
                break;
        }
        // Returns the position after the move.
        return nativeStream.getPosition();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The finally block clears the flags and sets closed even if closing the handle throws.
        // Afterwards canRead, canWrite and canSeek all return false, and a second dispose skips
        // the already-closed handle.
        try {
            if (nativeStream != null && !nativeStream.isClosed()) {
                nativeStream.close();
            }
        } finally {
            readable = false;
            writable = false;
            seekable = false;
            super.dispose(disposing);
            closed = true;

        }
    }

    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        } else if (value == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new InvalidDataException("Stream does not support seeking.");
        }
        // Changing the length needs write access, so a read-only stream throws here.
        if (!writable) {
            throw new InvalidDataException("Stream does not support writing.");
        }
        nativeStream.setLength(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // With offset and count both non-negative, the subtraction cannot overflow. An offset past
        // the array end makes it negative and also throws. Example: length 10, offset 4, count 7
        // gives 6 < 7, which throws.
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (readable) {
            int byteReaded = nativeStream.read(buffer, offset, count);
            // End of stream (-1 from the handle) is reported as 0, so callers read until they get
            // 0.
            if (byteReaded == -1) {
                byteReaded = 0;
            }
            return byteReaded;
        } else {
            throw new InvalidDataException("Stream does not support reading.");
        }
    }

    @Override
    public int readByte() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (readable) {
            return nativeStream.readByte();
        } else {
            throw new InvalidDataException("Stream does not support reading.");
        }
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array", "Buffer cannot be null.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        // Permission comes from the access requested at construction, not from the handle's open
        // mode.
        if (writable) {
            nativeStream.write(array, offset, count);
        } else {
            throw new InvalidDataException("Stream does not support writing.");
        }
    }

    @Override
    public void writeByte(byte value) {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (writable) {
            nativeStream.write(value);
        } else {
            throw new InvalidDataException("Stream does not support writing.");
        }
    }

    /**
     * Gets the path that was passed to the constructor.
     *
     * @return A String that contains the path that was passed to the
     * FileStream constructor.
     */
    public String getPath() {
        return path;
    }

    /**
     * Begins an asynchronous read operation.
     *
     * @param buffer   The buffer to read the data into.
     * @param offset   The byte offset in array at which to begin writing data read from the
     *                 stream.
     * @param numBytes The maximum number of bytes to read.
     * @param callback An optional asynchronous callback, to be called when the read is
     *                 complete.
     * @param state    A user-provided object that distinguishes this particular
     *                 asynchronous read request from other requests.
     * @return An IAsyncResult that represents the asynchronous read.
     */
    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int numBytes, AsyncCallback callback, Object state) {
        // Only argument and closed-state checks happen here. The read itself is left to Stream.
        if (buffer == null) {
            throw new ArgumentNullException("buffer");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (buffer.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginRead(buffer, offset, numBytes, callback, state);
    }

    /**
     * Waits for the pending asynchronous read to complete.
     *
     * @param asyncResult The reference to the pending asynchronous request to finish.
     * @return The number of bytes read from the stream.
     */
    @Override
    public int endRead(IAsyncResult asyncResult) {
        // A null result is rejected before reaching Stream.
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        return super.endRead(asyncResult);
    }

    /**
     * Begins an asynchronous write operation.
     *
     * @param array    The buffer to write data from.
     * @param offset   The byte offset in array from which to begin writing.
     * @param numBytes The maximum number of bytes to write.
     * @param callback An optional asynchronous callback, to be called when the write is
     *                 complete.
     * @param state    A user-provided object that distinguishes this particular
     *                 asynchronous write request from other requests.
     * @return An IAsyncResult that represents the asynchronous write.
     */
    @Override
    public IAsyncResult beginWrite(byte[] array, int offset, int numBytes, AsyncCallback callback, Object state) {
        // Same checks as beginRead. The write itself is left to Stream.
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
        }
        if (numBytes < 0) {
            throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
        }
        if (array.length - offset < numBytes) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        return super.beginWrite(array, offset, numBytes, callback, state);
    }

    /**
     * Ends an asynchronous write operation.
     *
     * @param asyncResult A reference to the outstanding asynchronous I/O request.
     */
    @Override
    public void endWrite(IAsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        super.endWrite(asyncResult);
    }
}
