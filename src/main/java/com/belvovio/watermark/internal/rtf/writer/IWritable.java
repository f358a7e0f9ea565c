package com.belvovio.watermark.internal.rtf.writer;

/**
 * A data element of a PLC that writes itself (see PlcfList.writeTo).
 */
interface IWritable
{
    void write(com.belvovio.watermark.internal.util.DocumentWriter writer) throws Exception;
}
