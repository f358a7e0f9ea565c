/*
 * Reads and writes three kinds of string table records from hand-built byte arrays. A table may
 * begin with the 0xFFFF marker, after which lengths take two bytes and characters are 16-bit, as
 * the arrays show; then come the string count and the size of the extra data that follows each
 * string. The tests check lookup by index, what happens past the end, and what the writer puts
 * back in place of extra data.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

class StringRecordsTest {
    @Test
    void repeatCountAddsTheStringThatManyTimes() throws Exception {
        // Extended string table: 0xFFFF, two strings, one byte of extra data each.
        byte[] table = {
            (byte) 0xFF, (byte) 0xFF, 2, 0, 1, 0,
            2, 0, 'a', 0, 'b', 0, 3,
            1, 0, 'c', 0, 0,
        };
        // Header: marker, count 2, extra size 1. "ab" is followed by extra byte 3 and "c" by extra
        // byte 0, so "ab" fills indices 0 to 2 and "c" takes no index at all.
        StringRepeatRecord record = new StringRepeatRecord();
        record.read(new BinaryReader(new ByteArrayStream(table)));
        assertEquals("ab", record.getStringAt(0));
        assertEquals("ab", record.getStringAt(2));
        // "c" was repeated zero times, so index 3 is past the end and reads empty.
        assertEquals("", record.getStringAt(3));
    }

    @Test
    void prefixedStringsSkipTheirFourBytesOfExtraData() throws Exception {
        // A table without the 0xFFFF marker holds one-byte lengths and 8-bit characters.
        byte[] table = {
            2, 0, 4, 0,
            2, 'h', 'i', 9, 9, 9, 9,
            1, (byte) 0xE9, 8, 8, 8, 8,
        };
        // Header: count 2, extra size 4. Each one-byte length is followed by its characters and
        // four skipped bytes (9 9 9 9, then 8 8 8 8); the single byte 0xE9, read as an 8-bit
        // character, becomes U+00E9.
        PrefixedStringRecord record = new PrefixedStringRecord();
        record.read(new BinaryReader(new ByteArrayStream(table)));
        assertEquals(2, record.getCount());
        assertEquals("hi", record.getStringAt(0));
        assertEquals("\u00e9", record.getStringAt(1));
        // Unlike the repeat record, which returns an empty string past its end, this record throws
        // for index 2.
        assertThrows(IndexOutOfBoundsException.class, () -> record.getStringAt(2));
    }

    @Test
    void zeroTerminatedRecordsWriteZeroForTheExtraDataTheyRead() throws Exception {
        byte[] table = {
            (byte) 0xFF, (byte) 0xFF, 2, 0, 2, 0,
            1, 0, 'a', 0, 5, 6,
            2, 0, 'b', 0, 'c', 0, 7, 8,
        };
        // Header: marker, count 2, extra size 2; "a" carries extra bytes 5 6 and "bc" carries 7 8.
        ZeroTerminatedStringRecord record = new ZeroTerminatedStringRecord();
        record.read(new BinaryReader(new ByteArrayStream(table)));
        assertEquals(2, record.getStrings().getCount());
        assertEquals("bc", record.getStrings().get(1));

        // Writing back keeps the marker, count, extra size and strings byte for byte, but the
        // extra bytes 5 6 and 7 8 are written as zeros.
        ByteArrayStream out = new ByteArrayStream();
        BinaryWriter writer = new BinaryWriter(out);
        record.write(writer);
        writer.flush();
        assertArrayEquals(new byte[] {
            (byte) 0xFF, (byte) 0xFF, 2, 0, 2, 0,
            1, 0, 'a', 0, 0, 0,
            2, 0, 'b', 0, 'c', 0, 0, 0,
        }, out.toArray());
    }
}
