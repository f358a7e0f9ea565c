/*
 * Static helpers for stream reading shared by the record classes: peeking at a 16-bit value or a
 * byte, reading tags, reading fixed-length strings, and collecting bytes up to a stop byte. The
 * peek helpers read a value and then seek the stream back by the size just read. The string
 * readers take an explicit byte count and pass the bytes to StringDecoder, either with a code page
 * or with an Encoding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeUtils;

class RecordIo
{
    public static int peekUnsignedShort(BinaryReader reader)
    {
        if (reader == null)
            throw new ArgumentNullException("reader");

        int value = reader.readUInt16();
        // Steps back over the two bytes just read, so the following readUInt16 or readTag returns
        // this same value.
        reader.getBaseStream().seek(-2, 1);
        return value;
    }

    /**
     * The 16-bit tag of the next record, left unread.
     */
    public static int peekTag(BinaryReader reader)
    {
        return peekUnsignedShort(reader);
    }

    /**
     * Reads the 16-bit tag that peekTag shows, moving past it.
     */
    public static int readTag(BinaryReader reader)
    {
        if (reader == null)
            throw new ArgumentNullException("reader");

        return reader.readUInt16();
    }

    /**
     * Only delegates, so a null encoding is rejected by readStringWithEncoding.
     */
    public static String readString(BinaryReader reader, int length, Encoding encoding)
    {
        return readStringWithEncoding(reader, length, encoding);
    }

    public static byte peekByte(BinaryReader reader)
    {
        if (reader == null)
            throw new ArgumentNullException("reader");

        byte value = reader.readByte();
        reader.getBaseStream().seek(-1, 1);
        return value;
    }

    /**
     * length is a byte count given to readBytes, not a character count.
     */
    public static String readString(BinaryReader reader, int length, int codePage)
    {
        if (reader == null)
            throw new ArgumentNullException("reader");

        return StringDecoder.decodeWithCodePage(reader.readBytes(length), codePage);
    }

    public static String readStringWithEncoding(BinaryReader reader, int length, Encoding encoding)
    {
        if (reader == null)
            throw new ArgumentNullException("reader");
        if (encoding == null)
            throw new ArgumentNullException("encoding");

        return StringDecoder.decode(reader.readBytes(length), encoding);
    }

    public static byte[] readUntil(BinaryReader reader, byte stopByte)
    {
        ResizableList<Byte> buffer = new ResizableList();
        byte currentByte;

        // The stop byte is consumed but not added. With input a, b, 0 and stop byte 0 the result
        // is two bytes and the reader sits after the 0; a stop byte first gives an empty array.
        for (currentByte = reader.readByte();
                TypeUtils.toInt32(Byte.valueOf(currentByte), 6) != TypeUtils.toInt32(Byte.valueOf(stopByte), 6);
                currentByte = reader.readByte())
        {
            buffer.addItem(currentByte);
        }

        return CoreUtils.toByteArray(buffer);
    }
}
