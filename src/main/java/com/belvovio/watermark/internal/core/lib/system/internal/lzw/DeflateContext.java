/*
 * Holds the input and output cursors and byte counters for one compression run, and hands the
 * compression work to a DeflateState. The constructor already builds a wrapped state at level 6,
 * so a context is usable as soon as it is created. init replaces that state with one using the
 * given level and wrap flag. deflate and end both need a live state, and end drops it, so calling
 * either after end throws. read and flushPending move bytes between the caller's arrays and the
 * state, advancing the offsets, remaining counts and totals.
 */
package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.lzw.Adler32Checksum;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;

final class DeflateContext {
    /**
     * Input window: read consumes input[inputOffset .. inputOffset+inputRemaining), and totalIn
     * counts every byte taken.
     */
    public byte[] input;
    public int inputOffset;
    public int inputRemaining;
    public long totalIn;
    /**
     * Output window filled by flushPending: outputRemaining is the free space left, and totalOut
     * counts every byte copied out.
     */
    public byte[] output;
    public int outputOffset;
    public int outputRemaining;
    public long totalOut;
    DeflateState state;
    /**
     * Running Adler-32 of the consumed input, kept to 32 bits by the masks in read; it is updated
     * only when the state is wrapped.
     */
    private long adler;
    private int level = 6;
    public int windowBits = 15;
    public int dataType = 0;

    public long getAdler() {
        return this.adler;
    }

    public void setAdler(long value) {
        this.adler = value;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    public DeflateContext() {
        // A non-zero result from the state's initialize counts as failure.
        int ret = this.initDefault();
        if (ret != 0) {
            throw new InvalidOperationException("CompressorException: Cannot initialize for deflate.");
        }
    }

    private int initDefault() {
        return this.initState(true);
    }

    public int init(int level, boolean wrap) {
        this.setLevel(level);
        return this.initState(wrap);
    }

    private int initState(boolean wrap) {
        this.state = new DeflateState();
        this.state.setWrap(wrap);
        // The state is created before initialize runs because initialize receives this context and
        // its level.
        return this.state.initialize(this, this.getLevel());
    }

    public int deflate(boolean flush) {
        if (this.state == null) {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }
        return this.state.deflate(flush);
    }

    public int end() {
        if (this.state == null) {
            throw new InvalidOperationException("CompressorException: No Deflate State!");
        }
        int retValue = this.state.end();
        // Clearing the state makes any later deflate or end throw instead of reusing a finished
        // state.
        this.state = null;
        return retValue;
    }

    void flushPending() {
        // Copies at most what fits: with 10 pending bytes and 4 free output bytes, 4 are copied,
        // pendingOut moves by 4 and 6 bytes stay pending.
        int len = this.state.pending;
        if (len > this.outputRemaining) {
            len = this.outputRemaining;
        }
        if (len == 0) {
            return;
        }
        // Both the source range and the destination range must lie inside their arrays before
        // copying; otherwise the state is reported as invalid.
        if (this.state.pendingBuffer.length <= this.state.pendingOut ||
                this.output.length <= this.outputOffset ||
                this.state.pendingBuffer.length < (this.state.pendingOut + len) ||
                this.output.length < (this.outputOffset + len)) {
            throw new InvalidOperationException(StringHelper.format(
                    "CompressorException: Invalid State. (pending.Length={0}, pendingCount={1})",
                    TypeUtils.box(this.state.pendingBuffer.length),
                    TypeUtils.box(this.state.pending)));
        }
        System.arraycopy(this.state.pendingBuffer, this.state.pendingOut, this.output, this.outputOffset, len);
        this.outputOffset += len;
        this.state.pendingOut += len;
        this.totalOut += len;
        this.outputRemaining -= len;
        this.state.pending -= len;
        // Once everything pending has gone out, the next pending data starts again at the front of
        // pendingBuffer.
        if (this.state.pending == 0) {
            this.state.pendingOut = 0;
        }
    }

    int read(byte[] buf, int offset, int len) {

        // Takes min(inputRemaining, len): with 100 bytes left and len 30, 30 bytes are copied and
        // 70 remain.
        int size = inputRemaining;

        if (size > len) {
            size = len;
        }
        if (size == 0) {
            return 0;
        }

        inputRemaining -= size;

        // The checksum covers exactly the bytes about to be copied, so it must run before
        // inputOffset advances.
        if (state.isWrapped()) {
            setAdler(Adler32Checksum.update(getAdler() & 0xffffffffL, input, inputOffset, size) & 0xffffffffL);
        }

        System.arraycopy(input, inputOffset, buf, offset, size);

        inputOffset += size;
        totalIn += size;
        return size;
    }
}
