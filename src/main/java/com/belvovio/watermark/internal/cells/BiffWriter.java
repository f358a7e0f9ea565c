package com.belvovio.watermark.internal.cells;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes BIFF records (MS-XLS 2.1.4) to a stream: beginRecord starts a record of a type, the
 * write methods add to its data, and endRecord writes the record, its 2-byte type and 2-byte
 * size (little-endian) and then the data.
 */
class BiffWriter
{
    private final OutputStream stream;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private int recordType;

    BiffWriter( OutputStream stream )
    {
        this.stream = stream;
    }

    void beginRecord( int type )
    {
        recordType = type;
        data.reset();
    }

    /**
     * Writes the value's low size bytes (1, 2, 4 or 8), little-endian.
     */
    void writeValue( long value, int size )
    {
        for ( int i = 0; i < size; ++i )
        {
            data.write( (int) ( value >>> ( 8 * i ) ) & 0xff );
        }
    }

    void writeBytes( byte[] bytes )
    {
        data.write( bytes, 0, bytes.length );
    }

    /**
     * Writes a string as an XLUnicodeString (MS-XLS 2.5.294): its 2-byte character count, a byte
     * whose bit 0 (fHighByte) is set, and its characters in UTF-16LE.
     */
    void writeString( String text )
    {
        writeValue( text.length(), 2 );
        data.write( 1 );
        writeBytes( text.getBytes( StandardCharsets.UTF_16LE ) );
    }

    void endRecord() throws IOException
    {
        int size = data.size();
        stream.write( recordType & 0xff );
        stream.write( ( recordType >>> 8 ) & 0xff );
        stream.write( size & 0xff );
        stream.write( ( size >>> 8 ) & 0xff );
        data.writeTo( stream );
        data.reset();
    }
}
