/*
 * Wraps a FileAccessor over a local file as a stream, turning integer mode and access codes into
 * an open-mode string and a set of capability flags. Every public constructor funnels into the
 * private one, which validates the arguments and rejects invalid mode/access pairs. It then
 * deletes the file or checks that it exists, as the mode requires, before opening the accessor.
 * Reads, writes, seeks and length changes delegate to innerStream once the closed, readable,
 * writable and seekable flags allow them. dispose closes the accessor and clears those flags, so
 * later read, write, position, length and flush calls throw ObjectDisposedException. Asynchronous
 * begin/end calls are validated here and then handed to ImageStream.
 */
package com.belvovio.watermark.internal.io;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.io.FileAlreadyExistsException;
import com.belvovio.watermark.internal.exceptions.FileNotFoundException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.ObjectDisposedException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.io.FileAccessor;
import com.belvovio.watermark.internal.system.AsyncCallback;
import com.belvovio.watermark.internal.system.IAsyncResult;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileAccess;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileMode;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.EnumUtil;

import java.io.File;

/**
 * Exposes a stream around a file, supporting both synchronous and asynchronous read and write operations.
 */
public class FileStream extends ImageStream {
    /**
     * The accessor that every data and position call goes through; dispose sets it to null.
     */
    private FileAccessor innerStream;
    private boolean closed = false;
    private boolean readable;
    private boolean writable;
    private boolean seekable;

    private final String path;

    public FileStream(String path, int mode) {
        // append mode opens for writing only, every other mode for reading and writing
        this(path, mode, mode == 6 ? 2 : 3);
    }

    public FileStream(String path, int mode, int access) {
        // -2 is the marker the private constructor treats as "no buffer size given", which opens
        // the accessor without an explicit size.
        this(-2, path, mode, access);
    }

    public FileStream(String path, int mode, int access, int share) {
        this(path, mode, access);
    }

    public FileStream(String path, int mode, int access, int share, int bufferSize) {
        // Here bufferSize must be positive: 0, or any negative value other than -2, is rejected by
        // the private constructor.
        this(bufferSize, path, mode, access);
    }

    // mode: 1 create new, 2 create, 3 open, 4 open or create, 5 truncate, 6 append;
    // access: 1 read, 2 write, 3 read and write
    private FileStream(int bufferSize, String path, int mode, int access) {
        // -2 passes as the unbuffered marker, and any other value must be at least 1, so 0 or -1
        // throws here.
        if (bufferSize != -2 && bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
        }
        boolean hasBuffer = bufferSize > 0;

        this.path = path;

        if (path == null) {
            throw new ArgumentNullException("path", "Path cannot be null.");
        }
        // A path whose ErrorCodes.trimPath result is empty is rejected as well as a null one.
        if (ErrorCodes.trimPath(path).length() == 0) {
            throw new ArgumentException("Empty path name is not legal.");
        }
        if (mode < 1 || mode > 6) {
            throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
        }
        if (access < 1 || access > 3) {
            throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
        }

        String modeString;

        // Access 2 and 3 both open with "rw", so only the readable flag tells write-only apart
        // from read-write.
        if (access == 1) {
            this.writable = false;
            this.readable = true;
            modeString = "r";
        } else if (access == 2) {
            this.writable = true;
            this.readable = false;
            modeString = "rw";
        } else {
            this.writable = true;
            this.readable = true;
            modeString = "rw";
        }

        File file = new File(path);

        // Append (6) is valid only with write-only access. Read-write gets its own message, and
        // read-only gets the generic invalid-combination message.
        if (mode == 6) {
            if (access == 3) {
                throw new ArgumentException("Append access can be requested only in write-only mode.");
            }
            if (access == 1) {
                throw new ArgumentException(ErrorCodes.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
                        new Object[]{EnumUtil.getName(FileMode.class, mode), EnumUtil.getName(FileAccess.class, access)}));
            }
        }

        // Create new, create and truncate cannot be combined with read-only access.
        if ((mode == 1 || mode == 2 || mode
                == 5)
                && access == 1) {
            throw new ArgumentException(ErrorCodes.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
                    new Object[]{EnumUtil.getName(FileMode.class, mode), EnumUtil.getName(FileAccess.class, access)}));
        }

        // Every argument and combination check has already run by this point, so an invalid
        // request throws before any file is deleted or opened.
        if (file.exists()) {
            if (mode == 1) {
                throw new FileAlreadyExistsException("Can't create new file. File '" + path+ "' already exist.");
            }
            // Create and truncate discard an existing file by deleting it before the accessor
            // opens the path.
            if (mode == 2 || mode == 5) {
                file.delete();
            }
            if (hasBuffer) {
                this.innerStream = new FileAccessor(file, modeString, bufferSize);
            } else {
                this.innerStream = new FileAccessor(file, modeString);
            }
            // Append starts at the current end of the file: a 120-byte file gives position 120, so
            // writes extend it.
            if (mode == 6) {
                this.innerStream.setPosition(innerStream.getLength());
            }
        } else {
            // Open and truncate need an existing file. Create new, create, open-or-create and
            // append go on to open a path that is not there yet.
            if (mode == 3 || mode == 5) {
                throw new FileNotFoundException("Can't find file: "+path+".", path);
            }
            if (hasBuffer) {
                this.innerStream = new FileAccessor(file, modeString, bufferSize);
            } else if (modeString.equals("r") && mode == 4) {
                this.innerStream = new FileAccessor(file, "rw");
                this.innerStream.setShared(true);
            } else {
                this.innerStream = new FileAccessor(file, modeString);
            }
        }
        // Every stream that reaches this point is seekable, and only dispose clears the flag.
        seekable = true;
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
            throw new NotSupportedException("Stream does not support seeking.");
        }
        return innerStream.getLength();
    }

    /**
     * Gets the current position of this stream.
     *
     * @return Returns long containing the current position of the stream.
     */
    @Override
    public long getPosition() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }

        return innerStream.getPosition();
    }

    @Override
    public void setPosition(long position) {
        // The range check comes before the closed check, so a negative position throws
        // ArgumentOutOfRangeException even on a closed stream.
        if (position < 0) {
            throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        innerStream.setPosition(position);
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        innerStream.flush();
    }

    /**
     * Sets the current position of this stream to the given value.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin The reference point: 0 for the beginning, 1 for the current position, 2 for the end of the stream.
     * @return Returns the new position in the stream.
     * @exception ArgumentException Invalid seeking origin.
     */
    @Override
    public long seek(long offset, int origin) {
        // The origin is validated before the closed state, so a bad origin reports
        // ArgumentException even after dispose.
        if (origin < 0 || origin > 2) {
            throw new ArgumentException("Invalid seek origin.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }

        // Each origin turns offset into an absolute position. Origin 1 at position 40 with offset
        // -10 moves to 30, and origin 2 on a 100-byte file with offset -4 moves to 96. The return
        // value is read back from the accessor, not computed here.
        switch (origin) {
            case 0: {
                this.innerStream.setPosition(offset);
                break;
            }
            case 1: {
                this.innerStream.setPosition(this.innerStream.getPosition() + offset);
                break;
            }
            case 2: {
                this.innerStream.setPosition(this.innerStream.getLength() + offset);
                break;
            }
            default:
                break;
        }
        return this.innerStream.getPosition();
    }

    /**
     * Closes the underlying file and marks this stream as closed.
     */
    @Override
    protected void dispose(boolean disposing) {
        // The finally block runs even if closing the accessor throws, so the flags are cleared,
        // the base dispose runs and closed is set in every case.
        try {
            // innerStream is null after a first dispose, so a repeated call skips the close.
            if (this.innerStream != null && !this.innerStream.isClosed()) {
                this.innerStream.close();
            }
        } finally {
            this.innerStream = null;
            this.readable = false;
            this.writable = false;
            this.seekable = false;
            super.dispose(disposing);
            this.closed = true;
        }
    }

    /**
     * Sets the length of this stream to the given value.
     */
    @Override
    public void setLength(long length) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        }
        // Long.MAX_VALUE is refused separately, on top of the non-negative check.
        if (length == Long.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!canSeek()) {
            throw new NotSupportedException("Stream does not support seeking.");
        }
        // Changing the length needs the stream to be both seekable and writable.
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }

        innerStream.setLength(length);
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
        // The subtraction form cannot overflow int, as offset + count could. With a buffer length
        // of 10 and an offset of 4, count may be at most 6.
        if (buffer.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }

        int bytesRead = innerStream.read(buffer, offset, count);
        // A -1 end-of-file result from the accessor is reported as 0 bytes read.
        return bytesRead == -1 ? 0 : bytesRead;
    }

    @Override
    public int readByte() {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if (!readable) {
            throw new NotSupportedException("Stream does not support reading.");
        }

        // Unlike read, the accessor's result is returned unchanged here, with no end-of-file
        // mapping.
        return innerStream.readByte();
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
        // Uses the same overflow-free bound as read: array length 8 with offset 8 permits only
        // count 0.
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }

        innerStream.write(array, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        if (closed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }
        if (!writable) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        innerStream.write(value);
    }

    /**
     * Returns the path exactly as it was passed to the constructor.
     */
    public String getName() {
        return this.path;
    }

    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int numBytes, AsyncCallback options, Object state) {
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

        return super.beginRead(buffer, offset, numBytes, options, state);
    }

    @Override
    public int endRead(IAsyncResult asyncResult) {
        // Only a null result is checked before it is passed to ImageStream's endRead.
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        return super.endRead(asyncResult);
    }

    @Override
    public IAsyncResult beginWrite(byte[] array, int offset, int numBytes, AsyncCallback options, Object state) {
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

        return super.beginWrite(array, offset, numBytes, options, state);
    }

    @Override
    public void endWrite(IAsyncResult asyncResult) {
        // Only a null result is checked before it is passed to ImageStream's endWrite.
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        super.endWrite(asyncResult);
    }
}
