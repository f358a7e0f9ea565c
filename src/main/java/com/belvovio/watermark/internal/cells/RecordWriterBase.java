package com.belvovio.watermark.internal.cells;

/**
 * A writer of a group of records: write gives it the output, and writeBody writes the records.
 */
abstract class RecordWriterBase
{
    protected BiffWriter output;

    void write( BiffWriter output ) throws Exception
    {
        this.output = output;
        writeBody();
    }

    abstract void writeBody() throws Exception;
}
