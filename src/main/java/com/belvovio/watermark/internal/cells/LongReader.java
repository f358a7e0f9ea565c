package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.nio.charset.StandardCharsets;

/**
 * Reads an XLUnicodeString (MS-XLS 2.5.294): a 2-byte character count, a byte whose bit 0
 * (fHighByte) tells 2-byte characters (UTF-16LE) from 1-byte ones (the low bytes of UTF-16, as
 * Latin-1), then the characters.
 */
final class LongReader
{
    private LongReader()
    {
    }

    static String readString( byte[] data, int offset )
    {
        int count = BitConverter.toUInt16( data, offset );
        boolean wide = ( data[offset + 2] & 1 ) != 0;
        int start = offset + 3;
        return wide
            ? new String( data, start, count * 2, StandardCharsets.UTF_16LE )
            : new String( data, start, count, StandardCharsets.ISO_8859_1 );
    }
}
