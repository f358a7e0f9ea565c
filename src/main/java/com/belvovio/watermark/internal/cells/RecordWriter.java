package com.belvovio.watermark.internal.cells;

/**
 * A record that writes itself to a BiffWriter, with the helpers that write the records holding
 * one value or nothing.
 */
abstract class RecordWriter
{
    abstract void write( BiffWriter writer ) throws Exception;

    /**
     * Writes a record of the type whose data is the value, in size bytes.
     */
    static void writeRecord( int type, long value, int size, BiffWriter output ) throws Exception
    {
        output.beginRecord( type );
        output.writeValue( value, size );
        output.endRecord();
    }

    /**
     * Writes a record of the type without data.
     */
    static void writeEmptyRecord( int type, BiffWriter output ) throws Exception
    {
        output.beginRecord( type );
        output.endRecord();
    }
}
