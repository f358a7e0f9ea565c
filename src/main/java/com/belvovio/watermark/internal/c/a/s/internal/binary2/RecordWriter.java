package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * Writes strings the way the records read them back: a 32-bit byte count followed by the encoded
 * bytes.
 */
class RecordWriter
{
    public static void writeString(BinaryWriter writer, String value, int codePage)
    {
        writeString(writer, value, Encoding.getEncoding(codePage));
    }

    public static void writeString(BinaryWriter writer, String value, Encoding encoding)
    {
        if (writer == null)
            throw new ArgumentNullException("writer");
        if (encoding == null)
            throw new ArgumentNullException("encoding");

        byte[] bytes = encoding.getBytes(value);
        writer.writeInt(bytes.length);
        writer.writeBytes(bytes);
    }
}
