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

    /**
     * The 16 bytes at offset, as a GUID is stored.
     */
    static byte[] readUid( byte[] data, int offset )
    {
        byte[] uid = new byte[16];
        System.arraycopy( data, offset, uid, 0, 16 );
        return uid;
    }

    /**
     * Reads an XLWideString (MS-XLSB 2.5.168: a 4-byte character count, then UTF-16LE
     * characters) at position[0] and moves position[0] past it.
     */
    static String readStringAt( byte[] data, int[] position )
    {
        int count = BitConverter.toInt32( data, position[0] );
        String text = new String( data, position[0] + 4, count * 2, StandardCharsets.UTF_16LE );
        position[0] += 4 + count * 2;
        return text;
    }

    static long readLong( byte[] data, int offset )
    {
        return BitConverter.readLong( data, offset );
    }

    /**
     * A name in a fixed field of 32 UTF-16LE characters, up to its first NUL.
     */
    static String readFixedString( byte[] data, int offset )
    {
        String text = new String( data, offset, 64, StandardCharsets.UTF_16LE );
        int end = text.indexOf( '\0' );
        return end < 0 ? text : text.substring( 0, end );
    }

    static void write( long value, byte[] buffer, int offset )
    {
        System.arraycopy( BitConverter.getBytes( value ), 0, buffer, offset, 8 );
    }
}
