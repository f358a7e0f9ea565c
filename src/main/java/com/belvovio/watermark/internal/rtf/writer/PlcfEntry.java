package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of a PLC as it is written on its own: its position and its data element.
 */
final class PlcfEntry
{
    int offset;
    Object data;

    PlcfEntry(int offset, Object data)
    {
        this.offset = offset;
        this.data = data;
    }
}
