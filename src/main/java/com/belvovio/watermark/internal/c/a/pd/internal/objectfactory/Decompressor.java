package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * The decompressor of the system and data sections of an R2004 drawing file (Open Design
 * Specification for .dwg files, 4.7: an LZ77 variant). The stream starts with a run of literal
 * bytes; each opcode then copies bytes from earlier output and is followed by up to three literal
 * bytes (its low two bits) or a literal run of its own; opcode 0x11 ends the stream.
 */
public class Decompressor {
    private final byte[] source;
    private final byte[] target;
    private int inPos;
    private int outPos;

    public Decompressor(byte[] source, byte[] target) {
        this.source = source;
        this.target = target;
    }

    /** The number of bytes written to the target. */
    public int getLength() {
        return this.outPos;
    }

    public void decompress() {
        this.inPos = 0;
        this.outPos = 0;
        int[] opcode = new int[1];
        copyLiteral(readLiteralLength(opcode));
        int op = opcode[0];
        while (this.inPos < this.source.length) {
            if (op == 0) {
                op = readByte();
            }
            int count;
            int offset;
            int literal;
            if (op >= 0x40) {
                count = (op >> 4) - 1;
                int second = readByte();
                offset = (second << 2) | ((op & 0x0C) >> 2);
                literal = op & 0x03;
            } else if (op >= 0x21) {
                count = op - 0x1E;
                int first = readByte();
                offset = (first >> 2) | (readByte() << 6);
                literal = first & 0x03;
            } else if (op == 0x20) {
                count = readLongCount() + 0x21;
                int first = readByte();
                offset = (first >> 2) | (readByte() << 6);
                literal = first & 0x03;
            } else if (op >= 0x12) {
                count = (op & 0x0F) + 2;
                int first = readByte();
                offset = ((first >> 2) | (readByte() << 6)) + 0x3FFF;
                literal = first & 0x03;
            } else if (op == 0x10) {
                count = readLongCount() + 9;
                int first = readByte();
                offset = ((first >> 2) | (readByte() << 6)) + 0x3FFF;
                literal = first & 0x03;
            } else if (op == 0x11) {
                return;
            } else {
                throw new InvalidOperationException("Invalid opcode in compressed drawing data.");
            }
            if (literal == 0) {
                literal = readLiteralLength(opcode);
                op = opcode[0];
            } else {
                op = 0;
            }
            copyBack(offset + 1, count);
            copyLiteral(literal);
        }
    }

    // A literal run: 1 to 15 gives 3 more bytes; 0 starts a long length (0x0F, 0xFF for each
    // further zero byte, then the last byte); a byte with high bits set is the next opcode.
    private int readLiteralLength(int[] opcode) {
        opcode[0] = 0;
        int b = readByte();
        if (b >= 0x01 && b <= 0x0F) {
            return b + 3;
        }
        if (b == 0) {
            int total = 0x0F;
            while ((b = readByte()) == 0) {
                total += 0xFF;
            }
            return total + b + 3;
        }
        opcode[0] = b;
        return 0;
    }

    private int readLongCount() {
        int total = 0;
        int b = readByte();
        if (b == 0) {
            total = 0xFF;
            while ((b = readByte()) == 0) {
                total += 0xFF;
            }
        }
        return total + b;
    }

    private void copyBack(int distance, int count) {
        int from = this.outPos - distance;
        if (from < 0 || this.outPos + count > this.target.length) {
            throw new InvalidOperationException("Compressed drawing data refers outside its output.");
        }
        for (int i = 0; i < count; i++) {
            this.target[this.outPos++] = this.target[from + i];
        }
    }

    private void copyLiteral(int count) {
        if (this.inPos + count > this.source.length || this.outPos + count > this.target.length) {
            throw new InvalidOperationException("Compressed drawing data ends in a literal run.");
        }
        System.arraycopy(this.source, this.inPos, this.target, this.outPos, count);
        this.inPos += count;
        this.outPos += count;
    }

    private int readByte() {
        if (this.inPos >= this.source.length) {
            throw new InvalidOperationException("Compressed drawing data ends early.");
        }
        return this.source[this.inPos++] & 0xFF;
    }
}
