package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.nio.charset.StandardCharsets;

/**
 * Reads the strings and cell ranges of the binary workbook records (MS-XLSB): an
 * XLNullableWideString (2.5.167: a 4-byte character count, 0xFFFFFFFF for none, then UTF-16LE
 * characters), which every caller steps over as 4 bytes and two a character, and RfX ranges.
 */
final class LongReader
{
    private LongReader()
    {
    }

    static String readString( byte[] data, int offset )
    {
        return readText( data, offset, true );
    }

    /**
     * An XLWideString (MS-XLSB 2.5.168), or with nullable an XLNullableWideString, whose count
     * 0xFFFFFFFF gives null.
     */
    static String readText( byte[] data, int offset, boolean nullable )
    {
        int count = BitConverter.toInt32( data, offset );
        if ( nullable && count == -1 )
        {
            return null;
        }
        return new String( data, offset + 4, count * 2, StandardCharsets.UTF_16LE );
    }

    /**
     * An RfX (MS-XLSB 2.5.153): first and last row, first and last column, 4 bytes each.
     */
    static CellRange readRange( byte[] data, int offset )
    {
        return CellRange.create( BitConverter.toInt32( data, offset ), BitConverter.toInt32( data, offset + 8 ),
            BitConverter.toInt32( data, offset + 4 ), BitConverter.toInt32( data, offset + 12 ) );
    }

    /**
     * An UncheckedSqRfX (MS-XLSB 2.5.158): a 4-byte count, then as many RfX ranges.
     */
    static java.util.ArrayList readRanges( byte[] data, int offset )
    {
        int count = BitConverter.toInt32( data, offset );
        java.util.ArrayList ranges = new java.util.ArrayList( count );
        for ( int i = 0; i < count; i++ )
        {
            ranges.add( readRange( data, offset + 4 + i * 16 ) );
        }
        return ranges;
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
