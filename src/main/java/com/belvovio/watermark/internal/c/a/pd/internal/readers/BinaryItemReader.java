package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DxfException;
import com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem;
import com.belvovio.watermark.internal.io.DataStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a binary DXF file (DXF reference, "Binary DXF Files"): the 22-byte sentinel, then groups
 * of a group code and a value in the type the code gives, numbers little-endian. Group codes take
 * one byte before Release 14 (255 then two bytes for codes above 254), two bytes after; the first
 * group (code 0) tells which.
 */
public class BinaryItemReader extends ItemReader {
    private static final int SENTINEL_LENGTH = 22;

    private final DataStream stream;
    private boolean shortCodes;

    public BinaryItemReader(DataStream stream) {
        this.stream = stream;
    }

    /** Passes the sentinel and finds the width of the group codes from the first group. */
    @Override
    public void initialize() {
        stream.setPosition(SENTINEL_LENGTH);
        int first = stream.readByte();
        int second = stream.readByte();
        // The first group is code 0 (SECTION): one zero byte and then the text, or two zero bytes.
        shortCodes = first == 0 && second != 0;
        stream.setPosition(SENTINEL_LENGTH);
    }

    @Override
    public PdfItem readNextItem() {
        int code = readCode();
        if (code < 0) {
            return null;
        }
        return new PdfItem(code, readValue(code));
    }

    private int readCode() {
        int b = stream.readByte();
        if (b < 0) {
            return -1;
        }
        if (shortCodes && b != 255) {
            return b;
        }
        if (shortCodes) {
            return readUnsigned(2);
        }
        int high = stream.readByte();
        if (high < 0) {
            return -1;
        }
        return b | (high << 8);
    }

    private String readValue(int code) {
        if (isDouble(code)) {
            return Double.toString(Double.longBitsToDouble(readLong(8)));
        }
        if (code >= 60 && code <= 79 || code >= 170 && code <= 179 || code >= 270 && code <= 289
                || code >= 370 && code <= 389 || code >= 400 && code <= 409
                || code >= 1060 && code <= 1070) {
            return Short.toString((short) readLong(2));
        }
        if (code >= 90 && code <= 99 || code >= 420 && code <= 429 || code >= 440 && code <= 459
                || code == 1071) {
            return Integer.toString((int) readLong(4));
        }
        if (code >= 160 && code <= 169) {
            return Long.toString(readLong(8));
        }
        if (code >= 290 && code <= 299) {
            return Integer.toString(readByteValue());
        }
        if (code >= 310 && code <= 319 || code == 1004) {
            return readChunk();
        }
        return readString();
    }

    private static boolean isDouble(int code) {
        return code >= 10 && code <= 59 || code >= 110 && code <= 149 || code >= 210 && code <= 239
                || code >= 460 && code <= 469 || code >= 1010 && code <= 1059;
    }

    private int readByteValue() {
        int b = stream.readByte();
        if (b < 0) {
            throw new DxfException("Unexpected end of DXF data");
        }
        return b;
    }

    private int readUnsigned(int count) {
        return (int) readLong(count);
    }

    /** A little-endian number of the given byte count. */
    private long readLong(int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value |= ((long) readByteValue()) << (8 * i);
        }
        return value;
    }

    /** A zero-terminated string. */
    private String readString() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b = readByteValue();
        while (b != 0) {
            bytes.write(b);
            b = readByteValue();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A binary chunk (a length byte and the bytes) as hexadecimal text, as ASCII DXF writes it. */
    private String readChunk() {
        int length = readByteValue();
        StringBuilder text = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            text.append(String.format("%02X", readByteValue()));
        }
        return text.toString();
    }
}
