package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;

/**
 * Turns codes from readCode into bytes. Strings that do not fit the output buffer are finished by
 * the next decode call.
 */
public abstract class LzwDecoder extends LzwCodeTable {
    // The main idea of LZW algorithm is to continuously expand a table of data elements. Each
    // data element is assigned to a symbolic identifier, called a code, from a relatively small
    // fixed length code space.
    private int prevCode;
    /**
     * Holds -1 when nothing precedes the code, a literal byte below codeLimit, or a table index
     * plus codeLimit.
     */
    private int lastCode;
    private int codeLimit;
//    The number of string elements to output
//while outputting a decoded string.
//Sometimes there are more string elements to be output than there is space
//in the output buffer for them. When this is happen try decoding as much of the buffer
//as possible. Don't throw CompressorException exeption because in this case decoding is not failed.
//Store the number of string elements that are not output to buffer.
    private int pendingCount;
    // The code sequences represent some data sequences
    // (strings of data elements – e.g. of 8-bit bytes) that occur in the input, and are stored in a data structure called the
    // code table of the compressor. The code table has size (number of entries):
    // 2^(code size)
    // where code size number of bits per code. So, for example, if the code size is 12 bits/code, the table has
    // 2^12=4096 entries.
    private LzwEntry[] table;
    // store pending code that was accepting when we have an insufficient input buffer.
    // that is, if no enough space in output buffer for all string elements of code
    private int pendingCode;
    private boolean firstCall = true;

    protected LzwDecoder(int tableBitsSize, int bufferSize) {
        super(tableBitsSize/*codeSize*/, bufferSize);

    }
    public void onDecodeStart() {
    }

    /** Starts decoding, as onDecodeStart. */
    public void start() {
        onDecodeStart();
    }

    private static LzwEntry[] createTable(int size) {
        LzwEntry[] table = new LzwEntry[size];
        for (int i = 0; i < size; i++) {
            table[i] = new LzwEntry();
        }
        return table;
    }

    /// <summary>
    /// Decodes a block of lzw compressed data.
    /// </summary>
    /// <param name="buffer">Buffer into which the decompressed data is to be stored.</param>
    /// <param name="count">Number of bytes to decode.</param>
    /// <returns>
    /// CompressorResult object with number of decompressed bytes and operation status.
    /// </returns>
    public Attributes decode(byte[] buffer, int count) {
        int outputPos = 0;
        boolean successful = true;
        String errorMsg = null;
        // The table is created only when the first code is a clear code. Any other first code
        // except end fails.
        if (firstCall) {
            Attributes fetchCodeResult = nextCode().copy();
            if (!fetchCodeResult.flagged) {
                successful = false;
                errorMsg = fetchCodeResult.label;
            } else {
                int code = fetchCodeResult.level;
                if (code == getClearCode()/*Clear*/) {
                    resetCodeSize();
                    // One entry for each code above the reserved ones that 12-bit codes can
                    // address.
                    table = createTable(4096 - getFirstFreeCode());
                    prevCode = 0;
                    lastCode = -1;
                    codeLimit = 1 << this.getMinCodeSize();
                } else if (code == getEndCode()/*End*/) {
                    // An end code first means an empty stream: success with 0 bytes.
                    count = 0;
                } else {
                    // failed
                    successful = false;
                    errorMsg = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }

            firstCall = false;
        }
        else {
            // One-element arrays act as out-parameters for positions.
            int[] tmp = new int[1];
            tmp[0] = outputPos;
            // Completes the string cut off by the previous call before reading new codes.
            flushPending(buffer, tmp, count); //flush waiting elements.
            outputPos = tmp[0];
        }


        int code;
        if (successful) {
            while (outputPos < count) {
                // PROCESS BLOCKS OF CODES:
                if (prevCode >= getMaxCode()) {
                    increaseCodeSize();
                }

                Attributes fetchCodeResult = readCode().copy();
                if (!fetchCodeResult.flagged) {
                    successful = false;
                    errorMsg = fetchCodeResult.label;
                    break;
                }

                code = fetchCodeResult.level;
                if (code == getClearCode()) {
                    // Clear code: reset the code size and start filling the table again.
                    resetCodeSize();
                    lastCode = -1;
                    prevCode = 0;
                    continue;
                } else if (code == getEndCode()) {
                    break;
                }

                int currentCode;
                if (code < getClearCode()) {
                    // write the original data.
                    currentCode = code;
                    byte suffix = (byte) currentCode;
                    buffer[outputPos++] = suffix;
                    // update table
                    int[] tmp = new int[1];
                    tmp[0] = prevCode;
                    // The new entry is the previous string plus this byte. Nothing is added when
                    // lastCode is -1.
                    addEntry(suffix, table, tmp, lastCode, codeLimit);
                    prevCode = tmp[0];
                    lastCode = currentCode;
                    continue;
                } else {
                    // found a code for string of 1 length at least
                    if (code - getFirstFreeCode() < prevCode) {
                        currentCode = code - getFirstFreeCode();
                        // write the original data. need to check buffer size too.
                        int[] tmp = new int[1];
                        tmp[0] = outputPos;
                        byte firstChar = outputString(currentCode, buffer, tmp, count);
                        outputPos = tmp[0];
                        // update table
                        tmp = new int[1];
                        tmp[0] = prevCode;
                        // The new entry's suffix is the first byte of the string just written.
                        addEntry(firstChar, table, tmp, lastCode, codeLimit);
                        prevCode = tmp[0];
                    }
                    else {
                        // Special case where we have to output a sequence of a
                        // code for an uncounted string c and its prefix c+1 is found in the table
                        currentCode = prevCode;

                        int[] tmp = new int[1];
                        tmp[0] = prevCode;
                        if (lastCode >= codeLimit) {
                            LzwEntry last = table[lastCode - codeLimit].copy();
                            addEntry(last.firstChar, table, tmp, lastCode, codeLimit);
                            prevCode = tmp[0];
                        } else if (lastCode >= 0) {
                            addEntry((byte) lastCode, table, tmp, lastCode, codeLimit);
                            prevCode = tmp[0];
                        } else {
                            successful = false;
                            errorMsg = "The first compressed code is incorrect. String table is not created yet.";
                            break;
                        }

                        tmp = new int[1];
                        tmp[0] = outputPos;
                        // prevCode - 1 is the entry just added.
                        outputString(prevCode - 1, buffer, tmp, count);
                        outputPos = tmp[0];
                    }
                }
                // Offsetting by codeLimit keeps table codes apart from literal bytes in lastCode.
                lastCode = currentCode + codeLimit;
            }
        }

        // flagged is success, level is the number of bytes written, and label is the error text.
        Attributes ret = new Attributes();
        ret.flagged = successful;
        ret.level = outputPos;
        ret.label = errorMsg;
        return ret;
    }

    protected Attributes nextCode() {
        return readCode().copy();
    }

    protected abstract Attributes readCode();

    /**
     * Nothing is added once the table is full. prefixCode is a distance back from the new index; a
     * literal prefix gives a negative index. Example: index 5 with prefix byte 65 stores 71, and 5
     * - 71 = -66 ends the chain.
     */
    private static void addEntry(byte firstChar, LzwEntry[] table, int[] currentTablePos, int oldCode, int codesLimit) {
        if (currentTablePos[0] < table.length) {
            if (oldCode >= codesLimit) {
                int oldIndex = oldCode - codesLimit;
                LzwEntry entry = table[oldIndex].copy();
                LzwEntry newEntry = new LzwEntry();

                newEntry.suffixChar = firstChar;
                newEntry.length = entry.length + 1;
                newEntry.prefixCode = currentTablePos[0] - oldIndex;
                newEntry.firstChar = entry.firstChar;
                newEntry.copyTo(table[currentTablePos[0]++]);
            } else if (oldCode >= 0) {
                LzwEntry newEntry = new LzwEntry();

                newEntry.suffixChar = firstChar;
                newEntry.prefixCode = currentTablePos[0] + oldCode + 1;
                newEntry.length = 1;
                newEntry.firstChar = (byte)oldCode;
                newEntry.copyTo(table[currentTablePos[0]++]);
            }
        }
    }

    /**
     * Pending bytes are the tail of pendingCode's string. The last ones that still exceed count
     * are skipped and stay pending for the next call.
     */
    private void flushPending(byte[] buffer, int[] bufferPos, int count) {
        if (pendingCount > 0) {
            int outputCount = 0;
            int currentCode = pendingCode;

            // note: pendingCode was stored by outputString.
            LzwEntry entry = table[pendingCode].copy();

            while (pendingCount > count) {
                pendingCount--;
                currentCode -= entry.prefixCode;
                outputCount++;
                if (currentCode >= 0) {
                    table[currentCode].copyTo(entry);
                } else {
                    break;
                }
            }

            bufferPos[0] = pendingCount - 1;
            while (bufferPos[0] >= 0) {
                buffer[bufferPos[0]--] = entry.suffixChar;
                currentCode -= entry.prefixCode;
                if (currentCode >= 0) {
                    table[currentCode].copyTo(entry);
                } else {
                    break;
                }
            }

            bufferPos[0] = pendingCount;
            pendingCount = outputCount;
        }
    }

    /// <param name="count">Total size of output buffer</param>
    /// <returns>the first byte of the decoded string.</returns>
    private byte outputString(int code, byte[] buffer, int[] bufferPos, int count) {
        // This operation should output all the byte values represented by a code.
        // Writing starts at the end and the codes are followed backwards to their
        // roots, which should be direct byte-codes.

        LzwEntry currentEntry = table[code].copy();
        int writePos = bufferPos[0] + currentEntry.length;
        int decodedLength = currentEntry.length + 1;

        int currentEntryCode = code;
        if (writePos >= count) {
            pendingCount = writePos - count + 1;
            decodedLength -= pendingCount;
            pendingCode = code;

            // skip the elements that don't fit into the output buffer
            while (writePos >= count) {
                writePos--;
                currentEntryCode -= currentEntry.prefixCode;
                if (currentEntryCode >= 0) {
                    table[currentEntryCode].copyTo(currentEntry);
                } else {
                    break;
                }
            }
        } else {
            pendingCount = 0;
            buffer[writePos--] = currentEntry.suffixChar;
            currentEntryCode -= currentEntry.prefixCode;
        }

        while (currentEntryCode >= 0) {
            table[currentEntryCode].copyTo(currentEntry);
            buffer[writePos--] = currentEntry.suffixChar;
            currentEntryCode -= currentEntry.prefixCode;
        }

        // note: when finished, the entry holds the root of the byte string, whose
        // first character is the first character of the sequence.
        buffer[bufferPos[0]] = currentEntry.firstChar;
        bufferPos[0] += decodedLength;

        return currentEntry.firstChar;
    }
}
