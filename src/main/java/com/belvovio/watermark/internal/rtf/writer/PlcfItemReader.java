package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the data elements of a PLC one by one (see PlcfList).
 */
interface PlcfItemReader
{
    /**
     * Reads the data element of the index from the stream, the PLC's first position given with it.
     */
    void readEntry(com.belvovio.watermark.internal.util.DocumentIo io, int cpKey, int key) throws Exception;
}
