package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayOutputStream;

/**
 * Writes the modifiers of a property block (a grpprl, MS-DOC 2.6) little-endian into memory.
 */
final class RecordWriter2 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    void writeByte(byte value) {
        out.write(value);
    }

    void writeUInt16(int value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    void writeInt16(short value) {
        writeUInt16(value);
    }

    void writeInt32(int value) {
        writeUInt16(value);
        writeUInt16(value >>> 16);
    }

    void writeUInt32(long value) {
        writeInt32((int) value);
    }

    /**
     * A modifier and its operand, of the size its spra gives (MS-DOC 2.2.5.1, bits 13 to 15 of the
     * code: 0 and 1 one byte, 2, 4 and 5 two bytes, 3 four bytes, 7 three bytes).
     */
    void writeSprm(int sprmCode, int operand) {
        writeUInt16(sprmCode);
        switch ((sprmCode >>> 13) & 7) {
            case 0:
            case 1:
                out.write(operand & 0xFF);
                break;
            case 3:
                writeInt32(operand);
                break;
            case 7:
                out.write(operand & 0xFF);
                writeUInt16(operand >>> 8);
                break;
            case 6:
                throw new IllegalArgumentException("A modifier of variable length takes its operand's bytes.");
            default:
                writeUInt16(operand);
                break;
        }
    }

    /**
     * The bytes written.
     */
    byte[] toByteArray() {
        return out.toByteArray();
    }
}
