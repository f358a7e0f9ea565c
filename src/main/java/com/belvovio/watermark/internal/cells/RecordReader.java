package com.belvovio.watermark.internal.cells;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream of BIFF records (MS-XLS 2.1.4): each record is a 2-byte type and a 2-byte size,
 * both little-endian, followed by that many bytes of data. nextRecordType reads the type; the
 * caller then reads the size with readLength and skips the data, or reads size and data together
 * with readData.
 */
class RecordReader
{
    private final InputStream stream;

    RecordReader( InputStream stream )
    {
        this.stream = stream;
    }

    /**
     * The type of the next record; -1 at the end of the stream.
     */
    int nextRecordType() throws IOException
    {
        int low = stream.read();
        if ( low < 0 )
        {
            return -1;
        }
        return low | ( readByte() << 8 );
    }

    /**
     * The size of the current record's data.
     */
    int readLength() throws IOException
    {
        return readByte() | ( readByte() << 8 );
    }

    /**
     * Reads the current record's size and then its data.
     */
    byte[] readData() throws IOException
    {
        byte[] data = new byte[readLength()];
        int done = 0;
        while ( done < data.length )
        {
            int n = stream.read( data, done, data.length - done );
            if ( n < 0 )
            {
                throw new EOFException( "The record ends early." );
            }
            done += n;
        }
        return data;
    }

    void skip( int length ) throws IOException
    {
        for ( int i = 0; i < length; ++i )
        {
            readByte();
        }
    }

    private int readByte() throws IOException
    {
        int b = stream.read();
        if ( b < 0 )
        {
            throw new EOFException( "The record ends early." );
        }
        return b;
    }
}
