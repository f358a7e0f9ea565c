package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.nio.charset.StandardCharsets;

/**
 * Writes a string value into a record buffer as an XLUnicodeString (MS-XLS 2.5.294) with 2-byte
 * characters, growing the buffer where the string does not fit.
 */
class ValueTokenWriter {
    private byte[] buffer;
    int offset;

    void setBuffer(byte[] value) {
        buffer = value;
    }

    byte[] getBuffer() {
        return buffer;
    }

    void write(TextValue value, boolean compressed, RecordOutput output) {
        String text = value.text == null ? "" : value.text;
        byte[] chars = compressed ? ProgIdHelper.encode(text) : text.getBytes(StandardCharsets.UTF_16LE);
        int needed = offset + 3 + chars.length;
        if (needed > buffer.length) {
            byte[] grown = new byte[needed];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            buffer = grown;
        }
        System.arraycopy(BitConverter.getBytes((short) text.length()), 0, buffer, offset, 2);
        buffer[offset + 2] = (byte) (chars.length > text.length() || (!compressed && text.length() > 0) ? 1 : 0);
        System.arraycopy(chars, 0, buffer, offset + 3, chars.length);
        offset = needed;
    }
}
