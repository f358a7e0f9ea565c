package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A string table of a binary Word document (MS-DOC STTB): an optional 0xFFFF marker telling that
 * the strings are UTF-16, the number of strings, the size of the extra data that follows each
 * string, then each string (its length in characters, then its characters) and its extra data.
 * Subclasses read and write the extra data.
 */
abstract class RecordBase {
    private static final int EXTENDED = 0xFFFF;

    /**
     * Reads one string's extra data, of getRecordSize() bytes, from the stream.
     */
    protected abstract void appendRecord(String str, BinaryReader stream) throws Exception;

    protected abstract int getEntryCount();

    /**
     * The size in bytes of the extra data after each string.
     */
    protected abstract int getRecordSize();

    /**
     * Writes each string with its extra data.
     */
    protected abstract void writeRecords(BinaryWriter writer) throws Exception;

    final void read(BinaryReader reader) throws Exception {
        int first = reader.readUInt16();
        boolean extended = first == EXTENDED;
        int count = extended ? reader.readUInt16() : first;
        // cbExtra: each subclass reads its own extra data in appendRecord.
        reader.readUInt16();
        for (int i = 0; i < count; i++) {
            String str;
            if (extended) {
                int length = reader.readUInt16();
                str = new String(reader.readBytes(length * 2), StandardCharsets.UTF_16LE);
            } else {
                int length = reader.readByte() & 0xFF;
                str = new String(reader.readBytes(length), Charset.forName("windows-1252"));
            }
            appendRecord(str, reader);
        }
    }

    final void write(BinaryWriter writer) throws Exception {
        writer.writeUInt16(EXTENDED);
        writer.writeUInt16(getEntryCount());
        writer.writeUInt16(getRecordSize());
        writeRecords(writer);
    }
}
