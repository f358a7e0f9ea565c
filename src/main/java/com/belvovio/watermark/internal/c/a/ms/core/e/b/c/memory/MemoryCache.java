/*
 * Keeps temporary streams either in memory or in temporary files, chosen by cacheType and bounded
 * by per-medium byte limits where zero means no limit. createStream wraps each new stream in a
 * CachedStream registered in the static list. The memory and disk totals are computed from that
 * list. Every write or length change on a CachedStream first calls ensureCapacity, which can move
 * an in-memory stream to disk when growth would pass the memory limit. Disposing a CachedStream
 * removes it from the list, which stops it counting toward the limits.
 */
package com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.OutOfMemoryException;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.FileHelper;
import com.belvovio.watermark.internal.c.a.s.internal.io.PathUtil;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.io.ReadableStream;

/**
 * Temporary stream cache that keeps data either in memory or in temporary files on disk,
 * within the configured memory and disk limits.
 */
public class MemoryCache {
    /**
     * Registry of live cached streams; both byte totals are summed from it, so an entry left here
     * keeps counting against its limit.
     */
    private static final GenericList<CachedStream> cachedStreams = new GenericList<CachedStream>();
    private static int maxMemoryBytes;
    private static int maxDiskBytes;
    // 0 - memory with fallback to disk, 1 - disk only, 2 - memory only
    private static int cacheType;
    /**
     * Directory in which disk-backed cache files are created.
     */
    private static String tempPath = PathUtil.getTempPath();
    /**
     * Growth checks in ensureCapacity, including moving a stream to disk, run only while this is
     * true.
     */
    private static boolean reallocationEnabled = false;

    
    /**
     * Adds the tracked allocated length of every in-memory stream, not the inner stream's current
     * length.
     */
    public static long getAllocatedMemoryBytesCount() {
        long sum = 0;
        for (CachedStream cs : cachedStreams) {
            if (cs.getAllocationType() == 0) {
                sum += cs.getAllocatedLength();
            }
        }
        return sum;
    }

    
    public static long getAllocatedDiskBytesCount() {
        long sum = 0;
        for (CachedStream cs : cachedStreams) {
            if (cs.getAllocationType() == 1) {
                sum += cs.getAllocatedLength();
            }
        }
        return sum;
    }

    
    public static int getMaxMemoryForCache() {
        return maxMemoryBytes;
    }

    
    public static int getCacheType() {
        return cacheType;
    }

    
    /**
     * For cacheType 0 with limit 1000, 800 bytes in use and size 300, the total 1100 exceeds the
     * limit, so memory is skipped and a disk stream is made. Type 2 throws in that case instead.
     */
    public static StreamContainer createStream(long size) {
        CachedStream cs = null;
        if (cacheType == 2 || cacheType == 0) {
            if (maxMemoryBytes != 0 && getAllocatedMemoryBytesCount() + size > maxMemoryBytes) {
                if (cacheType == 2) {
                    throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes in-memory as upper limit has reached.", size));
                }
            } else {
                try {
                    cs = new CachedStream(new ByteArrayStream(), 0);
                    // The stream is sized before it is registered, so this growth is not measured
                    // against its own entry.
                    cs.setLength(size);
                    cachedStreams.addItem(cs);
                } catch (RuntimeException ex) {
                    if (cs != null) {
                        cs.dispose();
                        cs = null;
                    }

                    // A memory failure is rethrown only in memory-only mode; in mode 0 it falls
                    // through to the disk branch with cs null.
                    if (cacheType == 2) {
                        throw ex;
                    }
                }
            }
        }

        if (cs == null && (cacheType == 1 || cacheType == 0)) {
            // The disk stream is created outside the try block, so a failure here propagates
            // unchanged.
            ReadableStream stream = createDiskStream(size);
            try {
                cs = new CachedStream(stream, 1);
                cachedStreams.addItem(cs);
            } catch (RuntimeException ex) {
                if (cs != null) {
                    cs.dispose();
                }
                // The inner file stream is disposed directly because a failed CachedStream
                // constructor leaves nothing to own it.
                stream.dispose();
                throw ex;
            }
        }

        return new StreamContainer(cs, true);
    }

    private static ReadableStream createDiskStream(long size) {
        ReadableStream stream = null;
        if (maxDiskBytes != 0 && getAllocatedDiskBytesCount() + size > maxDiskBytes) {
            throw new OutOfMemoryException(StringHelper.format("Cannot allocate {0} bytes on disk as upper limit has reached.", size));
        }

        try {
            String cacheFileName;
            // Repeats random GUID file names until one does not already exist.
            do {
                cacheFileName = PathUtil.combine(tempPath, StringHelper.concat(new String[]{Guid.newGuid().toString(), ".tmp"}));
            } while (FileHelper.exists(cacheFileName));

            stream = FileHelper.create(cacheFileName);

            // Sizes the new file up front so the disk used matches the size counted against the
            // limit.
            stream.setLength(size);
            return stream;
        } catch (RuntimeException ex) {
            if (stream != null) {
                stream.dispose();
            }
            throw ex;
        }
    }

    private static void removeStream(CachedStream stream) {
        cachedStreams.removeItem(stream);
    }

    /**
     * Growth is the required length minus the tracked allocated length. With a memory limit of
     * 1000, 900 bytes already in memory, and a stream growing from 100 to 250, the extra 150 would
     * pass the limit. That stream's content then moves to disk.
     */
    private static void ensureCapacity(CachedStream cs, long requiredLength) {
        long extraSize = requiredLength - cs.getAllocatedLength();

        if (reallocationEnabled && extraSize > 0) {
            if (cs.getAllocationType() == 0) {
                if (getMaxMemoryForCache() != 0 && getAllocatedMemoryBytesCount() + extraSize > getMaxMemoryForCache()) {
                    // Move the in-memory data to a disk stream.
                    ReadableStream stream = createDiskStream(cs.getLength());
                    try {
                        long currentPosition = cs.getPosition();
                        cs.seek(0, 0);
                        copyStream(cs, stream);
                        stream.setPosition(0);

                        // Swaps the inner stream and marks it as disk-backed; allocatedLength
                        // stays the same, so those bytes now count toward the disk total.
                        cs.replaceStream(stream, 1);
                        // Restores the caller's position on the new stream so the pending write
                        // lands at the same offset.
                        stream.setPosition(currentPosition);
                    } catch (RuntimeException ex) {
                        stream.dispose();
                        throw ex;
                    }
                }
            } else {
                if (maxDiskBytes != 0 && getAllocatedDiskBytesCount() + extraSize > maxDiskBytes) {
                    throw new OutOfMemoryException(StringHelper.format("Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.", extraSize));
                }
            }
        }
    }

    private static void copyStream(ReadableStream from, ReadableStream to) {
        copyStreamData(from, to, 4096, from.getLength());
    }

    private static void copyStreamData(ReadableStream from, ReadableStream to, int bufferSize, long maxLength) {
        // The buffer is no larger than the data; for 10000 bytes reads are 4096, 4096, then 1808,
        // and a zero length skips the loop.
        byte[] buffer = new byte[(int) Math.min(bufferSize, maxLength)];
        long writeLength = maxLength;
        while (writeLength > 0) {
            int readBytes = from.read(buffer, 0, (int) MathHelper.min(buffer.length, writeLength));
            // Stops early if the source ends before maxLength bytes are read.
            if (readBytes <= 0) {
                break;
            }
            to.write(buffer, 0, readBytes);
            writeLength -= readBytes;
        }
    }

    /**
     * Passes every stream operation to a replaceable inner stream and tracks the length charged
     * against the cache limits.
     */
    private static final class CachedStream extends ReadableStream {

        private int allocationType;
        private ReadableStream innerStream;
        private long allocatedLength;

        public CachedStream(ReadableStream innerStream, int allocationType) {
            this.innerStream = innerStream;
            this.allocationType = allocationType;
            // Starts the tracked allocation at the inner stream's length when it is wrapped.
            this.allocatedLength = this.innerStream.getLength();
        }

        public int getAllocationType() {
            return allocationType;
        }

        public long getAllocatedLength() {
            return allocatedLength;
        }

        public long getLength() {
            return this.innerStream.getLength();
        }

        public boolean canRead() {
            return this.innerStream.canRead();
        }

        public boolean canSeek() {
            return this.innerStream.canSeek();
        }

        public boolean canWrite() {
            return this.innerStream.canWrite();
        }

        public long getPosition() {
            return this.innerStream.getPosition();
        }

        public void setPosition(long value) {
            this.innerStream.setPosition(value);
        }

        public void replaceStream(ReadableStream newStream, int newAllocationType) {
            disposeStream();
            this.innerStream = newStream;
            this.allocationType = newAllocationType;
        }

        public void write(byte[] buffer, int offset, int count) {
            int writeCount = 0;
            // Invalid arguments count as zero bytes, so they cannot raise the required length; the
            // inner write handles them.
            if (buffer != null && offset >= 0 && count >= 0 && offset + count <= buffer.length) {
                writeCount = count;
            }
            // At position 90 in a 100-byte stream, writing 20 bytes requires 110.
            long reqLength = MathHelper.max(getPosition() + writeCount, getLength());
            // Must run before the inner write because it may replace innerStream with a disk
            // stream.
            ensureCapacity(this, reqLength);
            this.innerStream.write(buffer, offset, count);
            // Updated only after the inner write returns, so a failed write leaves the tracked
            // size unchanged.
            allocatedLength = reqLength;
        }

        public void writeByte(byte value) {
            long reqLength = MathHelper.max((getPosition() + 1), getLength());
            ensureCapacity(this, reqLength);
            this.innerStream.writeByte(value);
            allocatedLength = reqLength;
        }

        public void flush() {
            innerStream.flush();
        }

        public int read(byte[] buffer, int offset, int count) {
            return innerStream.read(buffer, offset, count);
        }

        public long seek(long offset, int origin) {
            return innerStream.seek(offset, origin);
        }

        public void setLength(long value) {
            // Setting the current length again skips the capacity check and the resize.
            if (value != this.innerStream.getLength()) {
                ensureCapacity(this, value);
                this.innerStream.setLength(value);
                this.allocatedLength = value;
            }
        }

        @Override
        protected void dispose(boolean disposing) {
            if (disposing) {
                try {
                    disposeStream();
                } finally {
                    // Runs in finally so the entry leaves the registry even if disposing the inner
                    // stream throws.
                    MemoryCache.removeStream(this);
                }
            }

            super.dispose(disposing);
        }

        private void disposeStream() {
            this.innerStream.dispose();
        }
    }
}
