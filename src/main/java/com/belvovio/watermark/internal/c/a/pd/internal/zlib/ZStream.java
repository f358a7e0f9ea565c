/*
 * Holds the buffers, counters and codec state for a single compression or decompression run.
 * Callers set nextIn/availIn and nextOut/availOut, call initInflate or initDeflate, call inflate
 * or deflate repeatedly, and then end the matching side. Only one direction may be active:
 * initializing one side while the other's state exists throws. flushPending and readOutput both
 * read deflateState, so they apply only while deflating.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.zlib;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Strings;

public final class ZStream {

    public byte[] nextIn; // next input byte
    public int nextInIndex;
    public int availIn;  // number of bytes available at nextIn
    public long totalIn; // total nb of input bytes read so far
    public byte[] nextOut; // next output byte should be put there
    public int nextOutIndex;
    public int availOut; // remaining free space at nextOut
    public long totalOut; // total nb of bytes output so far
    public String message;
    DeflateState deflateState;
    InflateState inflateState;
    /**
     * Running Adler-32 of the input taken through readOutput, kept only when the deflate state
     * asks for a checksum.
     */
    long checksum;
    public int level = 6;
    public int windowBits = 15;
    public int strategy = 0; // 0 - Default

    public int initInflate(boolean nowrap) {
        return initInflate(windowBits, nowrap);
    }

    public int initInflate(int windowBits, boolean nowrap) {
        this.windowBits = windowBits;
        if (deflateState != null) {
            throw new ZlibException("You may not call InitializeInflate() after calling InitializeDeflate().");
        }

        inflateState = new InflateState(nowrap);
        return inflateState.init(this, windowBits);
    }

    public int inflate(int flush) {
        if (inflateState == null) {
            throw new ZlibException("No Inflate State!");
        }

        return inflateState.inflate(flush);
    }

    public int endInflate() {
        if (inflateState == null) {
            throw new ZlibException("No Inflate State!");
        }

        int ret = inflateState.end();
        // Clearing the state lets the same instance be initialized again, including for deflate.
        inflateState = null;
        return ret;
    }

    public int initDeflate(int level, boolean nowrap) {
        this.level = level;
        return startDeflate(nowrap);
    }

    private int startDeflate(boolean nowrap) {
        if (inflateState != null) {
            throw new ZlibException("You may not call InitializeDeflate() after calling InitializeInflate().");
        }
        deflateState = new DeflateState();
        deflateState.setNowrap(nowrap);
        return deflateState.init(this, level, windowBits, strategy);
    }

    public int deflate(int flush) {
        if (deflateState == null) {
            throw new ZlibException("No Deflate State!");
        }
        return deflateState.deflate(flush);
    }

    public int endDeflate() {
        if (deflateState == null) {
            throw new ZlibException("No Deflate State!");
        }

        int ret = deflateState.end();
        deflateState = null;
        return ret;
    }

    void flushPending() {
        int len = deflateState.pendingCount;

        // At most availOut bytes are copied; for example, 100 pending bytes with 40 free moves 40
        // and leaves 60 pending at pendingOut + 40.
        if (len > availOut) {
            len = availOut;
        }
        if (len == 0) {
            return;
        }

        // Both copy ranges are checked before copying, and the exception reports the pending
        // sizes.
        if (deflateState.pending.length <= deflateState.pendingOut || nextOut.length <= nextOutIndex
                || deflateState.pending.length < (deflateState.pendingOut + len)
                || nextOut.length < (nextOutIndex + len)) {
            throw new ZlibException(Strings.format("Invalid State. (pending.Length={0}, pendingCount={1})",
                    new Object[]{TypeConverter.box(Integer.valueOf(deflateState.pending.length)),
                    TypeConverter.box(Integer.valueOf(deflateState.pendingCount))}));
        }

        SystemArray.copy(SystemArray.wrap(deflateState.pending), deflateState.pendingOut, SystemArray.wrap(nextOut), nextOutIndex, len);

        nextOutIndex += len;
        deflateState.pendingOut += len;
        totalOut += len;
        availOut -= len;
        deflateState.pendingCount -= len;
        // Once the pending buffer is drained, its read position resets to the start.
        if (deflateState.pendingCount == 0) {
            deflateState.pendingOut = 0;
        }
    }

    /**
     * Moves up to length bytes of input from nextIn into buf and returns the count, or 0 when no
     * input is left; when the deflate state asks, the checksum is updated over those bytes before
     * the copy.
     */
    int readOutput(byte[] buf, int offset, int length) {
        int len = availIn;

        if (len > length) {
            len = length;
        }
        if (len == 0) {
            return 0;
        }

        availIn -= len;

        if (deflateState.needsChecksum()) {
            checksum = Adler32.update(checksum, nextIn, nextInIndex, len);
        }

        SystemArray.copy(SystemArray.wrap(nextIn), nextInIndex, SystemArray.wrap(buf), offset, len);

        nextInIndex += len;
        totalIn += len;
        return len;
    }
}
