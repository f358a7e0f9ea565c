/*
 * Reads an image's strips from a Stream, using the strip offsets and byte counts in TiffOptions
 * and an OffsetTable that maps a position value to a strip index. seek must run first: it picks
 * the strip, and loadBlock opens a StreamChunkReader on it, which readBits and readChunk then
 * drain. readBits feeds an LSB-first bit buffer, while readChunk hands out raw chunks. mode picks
 * which of the two inverts bytes through ColorConverter: 1 for readBits and 2 for readChunk.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bilevel;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.ColorConverter;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.StreamChunkReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.offsets.OffsetTable;
import com.belvovio.watermark.internal.c.a.s.internal.pipeline.DataSource;
import com.belvovio.watermark.internal.c.a.s.internal.streams.FieldEndNode;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

public class BlockReader extends BitReaderBase implements FieldEndNode, DataSource {

    private final OffsetTable offsets;
    private final int mode;
    private final Stream source;
    private final long[] codes;
    private final long[] lengths;
    private StreamChunkReader currentBlock;
    private int blockIndex;
    private byte[] buffer;
    private int bufferLen;

    public BlockReader(Stream source, TiffOptions options, int first, int count, int step) {
        this.source = source;
        this.mode = options.getCellLength();
        this.offsets = new OffsetTable(first, count, step);
        this.codes = options.getStripOffsets();
        this.lengths = options.getStripByteCounts();
    }

    /** The chunk source of the strips: this reader, whose readChunk gives the current strip's data. */
    public FieldEndNode getSource() {
        return this;
    }

    /** The next chunk of the strips as a pending read: its read() is this reader's readChunk. */
    @Override
    public DataSource.PendingRead read() {
        return new DataSource.PendingRead() {
            @Override
            public ReadResult read() {
                return readChunk();
            }
        };
    }

    public int getIndex() {
        return blockIndex;
    }

    /**
     * Gives the end boundary of the current strip: with boundaries [0,32,64,100] and blockIndex 1,
     * the start 32 yields 64.
     */
    public int readNext() {
        return this.decodeValue(this.offsets.offsetAt(this.blockIndex));
    }

    /**
     * Finds the slot at or below value and returns the next boundary, clamped to the last one.
     * With [0,32,64,100], 40 gives 64, 0 gives 32 and 150 gives 100.
     */
    public int decodeValue(int value) {
        int index = 0;
        if (value > 0) {
            index = this.offsets.indexOf(value);
        }
        index = index + 1;
        if (index >= this.offsets.size()) {
            index = index - 1;
        }
        return this.offsets.offsetAt(index);
    }

    /**
     * Selects the strip holding value, opens it and returns its start boundary; 40 with
     * [0,32,64,100] selects index 1 and returns 32.
     */
    public int seek(int value) {
        if (value > 0) {
            this.blockIndex = this.offsets.indexOf(value);
        } else {
            this.blockIndex = 0;
        }
        this.loadBlock();
        return this.offsets.offsetAt(this.blockIndex);
    }

    /**
     * Ensures at least count bits are buffered without consuming them, so callers drop used bits
     * with skipBits. On success, flags carries the buffered bits, masked to count when mask is
     * set, and code is 0.
     */
    public StateRecord readBits(int count, boolean mask) {
        int value = 0;
        int code = 0;
        String label = null;
        int pending = 1;
        while (this.bitCount < count) {
            if (this.bytePos >= this.bufferLen) {
                ReadResult result = this.currentBlock.readChunk().copy();
                code = result.status;
                if (result.status != 0) {
                    // On status 1 with bits still buffered, the call succeeds with the missing
                    // high bits read as zero. Any other failure returns the chunk's status and
                    // error, with flags 0.
                    if (result.status == 1 && this.bitCount != 0) {
                        this.bitCount = count;
                        value = (int) (this.bitBuffer & 4294967295L);
                        code = 0;
                    }
                    label = result.error;
                    pending = 0;
                    break;
                }
                this.buffer = result.buffer;
                this.bufferLen = result.count;
                this.bytePos = 0;
                if (this.mode == 1) {
                    ColorConverter.invertBytes(this.buffer, 0, this.bufferLen);
                }
            }
            // Appends the next byte above the bitCount bits already held and keeps the buffer to
            // its low 32 bits.
            bitBuffer = (bitBuffer & 4294967295L
                         | (long) ((long) (buffer[this.bytePos++] & 255) & 4294967295L) << (bitCount & 31) & 4294967295L) & 4294967295L;
            bitCount += 8;
        }
        if (pending != 0) {
            value = (int) (bitBuffer & 4294967295L);
            if (mask) {
                value &= (1 << count) - 1;
            }
        }
        StateRecord record = new StateRecord();
        record.label = label;
        record.flags = value;
        record.code = code;
        return record;
    }

    @Override
    public ReadResult readChunk() {
        ReadResult result = this.currentBlock.readChunk().copy();
        if (result.status == 0) {
            this.buffer = result.buffer;
            this.bufferLen = result.count;
            if (this.mode == 2) {
                ColorConverter.invertBytes(result.buffer, 0, result.count);
            }
        } else {
            this.buffer = null;
            this.bufferLen = 0;
        }
        return result;
    }

    private void loadBlock() {
        long offset = this.codes[this.blockIndex];
        long byteCount = this.lengths[this.blockIndex];
        this.currentBlock = new StreamChunkReader(this.source, (long) offset & 4294967295L, (long) byteCount & 4294967295L);
        // Clearing the bit state and the buffer stops bits of the previous strip carrying over. It
        // also makes the first readBits fetch a chunk from the new strip, because bytePos 0 is not
        // below bufferLen 0.
        super.reset();
        this.buffer = null;
        this.bufferLen = 0;
    }
}
