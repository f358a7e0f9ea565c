package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Lends shared views of streams: {@link #acquire} gives the one {@link PooledStream} of a stream
 * to every caller until each has handed it back with {@link #release}. The streams themselves stay
 * open; their owners close them.
 */
public final class BufferPool {
    private static final BufferPool INSTANCE = new BufferPool();

    private final Map<Stream, PooledStream> leased = new IdentityHashMap<Stream, PooledStream>();

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized PooledStream acquire(Stream stream) {
        PooledStream pooled = leased.get(stream);
        if (pooled == null) {
            pooled = new PooledStream(stream);
            leased.put(stream, pooled);
        }
        pooled.leases++;
        return pooled;
    }

    /**
     * Hands back a stream got from {@link #acquire}; the last release drops it from the pool. A
     * stream that was not lent by the pool is left as it is.
     */
    public synchronized void release(Stream stream) {
        if (!(stream instanceof PooledStream)) {
            return;
        }
        PooledStream pooled = (PooledStream) stream;
        if (leased.get(pooled.getInnerStream()) == pooled && --pooled.leases <= 0) {
            leased.remove(pooled.getInnerStream());
        }
    }
}
