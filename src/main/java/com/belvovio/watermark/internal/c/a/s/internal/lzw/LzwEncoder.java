package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.buffers.BufferProcessor;
import com.belvovio.watermark.internal.chart.layout.internal.util.ArrayOps;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * hashTable is a trie in rows of stride ints. Slot 0 of a row holds its code; slot c+1 holds the
 * relative offset to the child row for byte c, with 0 meaning none. Rows below alphabetSize stand
 * for single bytes.
 */
public abstract class LzwEncoder extends LzwCodeTable {
    // The main idea of LZW algorithm is to continuously expand a table of data elements. Each
    // data element is assigned to a symbolic identifier, called a code, from a relatively small
    // fixed length code space.

    // The code sequences represent some data sequences
    // (strings of data elements – e.g. of 8-bit bytes) that occur in the input, and are stored in a data structure called the
    // code table of the compressor. The code table has size (number of entries):
    // 2^(code size)
    // where code size number of bits per code. So, for example, if the code size is 12 bits/code, the table has
    // 2^12=4096 entries.
    private final BufferProcessor bufferProcessor;
    private int currentPos;
    private boolean started;
    private int nextFreeSlot;
    private int[] hashTable;
    private int alphabetSize;
    /**
     * -1 means startEncoding has not run.
     */
    private int entryCount = -1;
    private int stride;

    /// <summary>
    /// Creates an instance of a <see cref="LzwEncoder"/> class.
    /// </summary>
    protected LzwEncoder(BufferProcessor bufferProcessor, int tableBitsSize, int bufferSize) {

        super(tableBitsSize/*codeSize*/,  bufferSize);

        if (bufferProcessor == null) {
            throw new ArgumentNullException("bufferProcessor");
        }
        this.bufferProcessor = bufferProcessor;
    }

    protected BufferProcessor getBufferProcessor() {
        return bufferProcessor;
    }

    public void startEncoding() {
        setCodeSize(this.getMinCodeSize() + 1);
        alphabetSize = 1 << this.getMinCodeSize();
        stride = alphabetSize + 1;
        resetTable();
        resetMaxCode();
        // Makes the first encode emit a clear code.
        started = false;
    }

    /**
     * Emits the code of the string matched so far.
     */
    public void writeByte(int value) {
        this.writeCode(this.hashTable[currentPos]);
    }

    public void encode(byte[] buffer, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("values");
        }

        if (entryCount == -1) {
            throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
        }

        if (count <= 0) {
            return;
        }

        if (!started) {
            this.writeCode(this.getClearCode());
            // The first byte only starts a match and emits nothing.
            int bufferIndex = (int)buffer[0] & 0xff;
            currentPos = bufferIndex * stride;
            started = true;
            for (int readIndex = 1; readIndex < count; readIndex++) {
                int code = (int)buffer[readIndex] & 0xff;
                int codePos = currentPos + code + 1;
                int hashCode = hashTable[codePos];

                if (hashCode != 0) {
                    // Offsets are stored relative to the slot.
                    currentPos = codePos + hashCode;
                } else {
                    // Example: with 8-bit input the stride is 257, so the first new row starts at
                    // 256 * 257 = 65792.
                    int hashValue = nextFreeSlot - codePos;
                    hashTable[codePos] = hashValue;
                    hashTable[nextFreeSlot] = this.getFirstFreeCode() + entryCount++;
                    nextFreeSlot = (alphabetSize + entryCount) * stride;

                    // Emits the longest match before the byte that broke it.
                    this.writeCode(this.hashTable[currentPos]);
                    // With 8-bit input, maxCode starts at 254.
                    if (entryCount > this.getMaxCode()) {
                        this.increaseCodeSize();
                    }

                    // The clear code is written at 12 bits before both sides reset.
                    if (this.getCodeSize() == 12 && entryCount == this.getMaxCode()) {
                        this.writeCode(this.getClearCode());
                        resetCodeSize();
                        resetTable();
                    }

                    // The unmatched byte starts the next match.
                    currentPos = code * stride;
                }
            }
        } else {
            for (int readIndex = 0; readIndex < count; readIndex++) {
                int code = (int)buffer[readIndex] & 0xff;
                int codePos = currentPos + code + 1;
                int hashCode = hashTable[codePos];

                if (hashCode != 0) {
                    currentPos = codePos + hashCode;
                } else {
                    int hashValue = nextFreeSlot - codePos;
                    hashTable[codePos] = hashValue;
                    hashTable[nextFreeSlot] = this.getFirstFreeCode() + entryCount++;
                    nextFreeSlot = (alphabetSize + entryCount) * stride;

                    this.writeCode(this.hashTable[currentPos]);

                    if (entryCount > this.getMaxCode()) {
                        this.increaseCodeSize();
                    }

                    if (this.getCodeSize() == 12 && entryCount == this.getMaxCode()) {
                        this.writeCode(this.getClearCode());
                        resetCodeSize();
                        resetTable();
                    }

                    currentPos = code * stride;
                }
            }
        }
    }

    protected abstract void writeCode(int code);

    private void resetTable() {
        if (this.hashTable == null) {
            // Allocated once, then cleared for reuse.
            this.hashTable = new int[4095*stride];
        } else {
            ArrayOps.clearInts(this.hashTable, 0, hashTable.length);
        }

        for (int i = 0; i < alphabetSize; ++i) {
            this.hashTable[stride * i] = i;
        }

        entryCount = 0;
        nextFreeSlot = alphabetSize * stride;
    }
}
