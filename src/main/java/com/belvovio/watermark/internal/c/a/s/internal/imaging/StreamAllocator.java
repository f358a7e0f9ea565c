/*
 * Hands out streams backed by memory or by temporary files, tracking the bytes each kind uses
 * against optional limits. Every stream is wrapped in a SwappableStream kept in one static list,
 * and each usage total is the sum of the wrappers' allocated lengths for that kind. Writes and
 * length changes pass through ensureCapacity, which can move a memory stream to disk or reject
 * growth past the disk limit. Disposing a wrapper removes it from the list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StreamAllocator {
    /**
     * Every live wrapper, added on allocation and removed on dispose; the usage totals are
     * computed from it.
     */
    private static final ResizableList<SwappableStream> streams = new ResizableList<>();
    private static int memoryLimit;
    private static int diskLimit;
    // 0: adaptive, 1: disk only, 2: memory only
    private static int storageMode;
    private static String tempFolder = PathUtil.getTempPath();
    private static boolean reallocEnabled;

    /**
     * Sums the allocated lengths of in-memory wrappers, scanning the whole list on each call.
     */
    public static long getMemoryUsage() {
        long result = 0;

        for (SwappableStream stream : streams) {
            if (stream.getStorageKind() == 0) {
                result += stream.getAllocatedLength();
            }
        }

        return result;
    }

    public static long getDiskUsage() {
        long result = 0;

        for (SwappableStream stream : streams) {
            if (stream.getStorageKind() == 1) {
                result += stream.getAllocatedLength();
            }
        }

        return result;
    }

    public static int getMemoryLimit() {
        return memoryLimit;
    }

    public static int getStorageMode() {
        return storageMode;
    }

    public static SubStream allocate(long length) {
        SwappableStream allocatedStream = null;

        if (storageMode == 2 || storageMode == 0) {
            // A limit of 0 means unlimited. With memoryLimit 1000, usage 800 and length 300, the
            // total of 1100 exceeds the limit, so adaptive mode falls through to disk and
            // memory-only mode throws.
            if (memoryLimit == 0 || getMemoryUsage() + length <= memoryLimit) {
                try {
                    allocatedStream = new SwappableStream(new ByteArrayStream(), 0);
                    allocatedStream.setLength(length);
                    streams.addItem(allocatedStream);
                } catch (RuntimeException ex) {
                    if (allocatedStream != null) {
                        allocatedStream.dispose();
                        allocatedStream = null;
                    }

                    // In adaptive mode a failed in-memory allocation is swallowed, and the disk
                    // branch below takes over.
                    if (storageMode == 2) {
                        throw ex;
                    }
                }
            } else if (storageMode == 2) {
                throw new OutOfMemoryException(StringHelper.format(
                        "Cannot allocate {0} bytes in-memory as upper limit has reached.",
                        length));
            }
        }

        // Reached with a null stream in disk-only mode, or in adaptive mode after memory was
        // refused or failed.
        if (allocatedStream == null && (storageMode == 1 || storageMode == 0)) {
            Stream backing = allocateOnDisk(length);

            try {
                allocatedStream = new SwappableStream(backing, 1);
                streams.addItem(allocatedStream);
            } catch (RuntimeException ex){
                if (allocatedStream != null) {
                    allocatedStream.dispose();
                }
                backing.dispose();

                throw ex;
            }
        }

        return new SubStream(allocatedStream, true);
    }

    private static Stream allocateOnDisk(long length){
        // Checked against the requested length before any file is created; a limit of 0 means
        // unlimited.
        if (diskLimit != 0 && getDiskUsage() + length > diskLimit) {
            throw new OutOfMemoryException(StringHelper.format(
                    "Cannot allocate {0} bytes on disk as upper limit has reached.", length));
        }

        Stream diskStream = null;
        try {
            String tempFile;
            // Random GUID names are drawn until one does not exist in the temp folder.
            do {
                tempFile = PathUtil.combine(
                        tempFolder,
                        StringHelper.concatAll(Guid.newGuid().toString(), ".tmp"));
            } while (FileHelper.exists(tempFile));

            diskStream = FileHelper.create(tempFile);
            // Sizing the file now makes the wrapper's allocated length, which it reads from the
            // backing, equal the request.
            diskStream.setLength(length);
        } catch (RuntimeException ex) {
            if (diskStream != null) {
                diskStream.dispose();
            }

            throw ex;
        }

        return diskStream;
    }

    private static void release(SwappableStream stream) {
        streams.removeItem(stream);
    }

    private static void ensureCapacity(SwappableStream stream, long capacity) {
        // Only growth beyond the tracked length counts; shrinking or rewriting existing bytes
        // gives zero or less and skips all checks.
        long newlyAllocatedBytes = capacity - stream.getAllocatedLength();
        if (reallocEnabled && newlyAllocatedBytes > 0) {
            // For example, with memoryLimit 1000, usage 900 and a write that grows this stream by
            // 150 bytes, the total of 1050 exceeds the limit and the data moves to disk.
            if (stream.getStorageKind() == 0) {
                // Move the in-memory data to disk once the memory limit would be exceeded
                if (getMemoryLimit() != 0 && getMemoryUsage() + newlyAllocatedBytes > getMemoryLimit()) {
                    // The file is sized to the current length, not to the requested capacity; the
                    // write that triggered this call then extends it on disk.
                    Stream diskStream = allocateOnDisk(stream.getLength());

                    try {
                        // The position is saved because rewinding and copying move it, and it is
                        // restored on the disk stream so the pending write lands at the same
                        // offset.
                        long currentPosition = stream.getPosition();
                        stream.seek(0, 0);
                        copyStream(stream, diskStream);
                        diskStream.setPosition(0);
                        // The old memory backing is disposed here; storageKind becomes 1 while
                        // allocatedLength stays the same, which moves those bytes from memory
                        // usage to disk usage.
                        stream.switchBacking(diskStream, 1);
                        diskStream.setPosition(currentPosition);
                    } catch (RuntimeException ex) {
                        diskStream.dispose();
                        throw ex;
                    }
                }
            } else if (diskLimit != 0 && getDiskUsage() + newlyAllocatedBytes > diskLimit) {
                throw new OutOfMemoryException(StringHelper.format(
                        "Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                        newlyAllocatedBytes));
            }
        }
    }

    private static void copyStream(final Stream src, final Stream dest) {
        copyStreamChunked(src, dest, 4096, src.getLength());
    }

    private static void copyStreamChunked(final Stream src, final Stream dest, final int chunkSize, long length) {
        // The buffer holds at most 4096 bytes and is no larger than the data; a zero length makes
        // an empty buffer and skips the loop.
        byte[] buffer = new byte[(int) Math.min(chunkSize, length)];
        while (length > 0) {
            int read = src.read(buffer, 0, (int)MathUtils.minLong(buffer.length, length));
            // Stops early at end of stream, so fewer than length bytes may be copied.
            if (read <= 0) {
                break;
            }

            dest.write(buffer, 0, read);
            length -= read;
        }
    }

    private static final class SwappableStream extends Stream {
        private Stream backing;
        private int storageKind;
        /**
         * Bytes counted toward usage; updated only after a write or resize on the backing
         * succeeds, so a failed operation is not counted.
         */
        private long allocatedLength;

        public SwappableStream(Stream backing, int storageKind) {
            this.backing = backing;
            this.storageKind = storageKind;
            allocatedLength = this.backing.getLength();
        }

        public int getStorageKind() {
            return storageKind;
        }

        public long getAllocatedLength() {
            return allocatedLength;
        }

        @Override
        public long getLength() {
            return backing.getLength();
        }

        @Override
        public boolean canRead() {
            return backing.canRead();
        }

        @Override
        public boolean canSeek() {
            return backing.canSeek();
        }

        @Override
        public boolean canWrite() {
            return backing.canWrite();
        }

        @Override
        public long getPosition() {
            return backing.getPosition();
        }

        @Override
        public void setPosition(long value) {
            backing.setPosition(value);
        }

        /**
         * Disposes the current backing before taking the new one, so the caller must have copied
         * the data across first.
         */
        public void switchBacking(Stream stream, int kind) {
            closeBacking();
            backing = stream;
            storageKind = kind;
        }

        @Override
        public void write(byte[] buffer, int offset, int size) {
            int writeTail = 0;
            // Out-of-range arguments add nothing to the expected length and are passed to the
            // backing stream unchanged.
            if (buffer != null && offset >= 0 && size >= 0 && offset + size <= buffer.length) {
                writeTail = size;
            }

            // The stream grows only when the write goes past its end: at position 90 in a 100-byte
            // stream, a 20-byte write gives max(110, 100) = 110.
            final long newlyLength = MathUtils.maxLong(getPosition() + writeTail, getLength());
            ensureCapacity(this, newlyLength);

            backing.write(buffer, offset, size);
            allocatedLength = newlyLength;
        }

        @Override
        public void writeByte(byte value) {
            final long newlyLength = MathUtils.maxLong(getPosition() + 1, getLength());
            ensureCapacity(this, newlyLength);

            backing.writeByte(value);
            allocatedLength = newlyLength;
        }

        @Override
        public void flush() {
            backing.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int size) {
            return backing.read(buffer, offset, size);
        }

        @Override
        public long seek(long offset, int origin) {
            return backing.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // An unchanged length skips the capacity check; shrinking passes through
            // ensureCapacity untouched and lowers the tracked size.
            if (value != backing.getLength()) {
                ensureCapacity(this, value);
                backing.setLength(value);
                allocatedLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                try {
                    closeBacking();
                } finally {
                    // Removal from the list runs even if closing the backing throws, so the usage
                    // totals stop counting this stream.
                    release(this);
                }
            }

            super.dispose(disposing);
        }

        private void closeBacking() {
            backing.dispose();
        }
    }
}
