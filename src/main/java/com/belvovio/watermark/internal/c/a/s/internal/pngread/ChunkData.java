package com.belvovio.watermark.internal.c.a.s.internal.pngread;

/**
 * The data of one PNG chunk as read from the file (ISO/IEC 15948, 5.3): its type and its data
 * bytes, without the length and CRC fields.
 */
public class ChunkData
{
    public final String id;
    public final int length;
    public final byte[] data;

    public ChunkData( String id, byte[] data )
    {
        this.id = id;
        this.length = data.length;
        this.data = data;
    }

    @Override
    public String toString()
    {
        return id + " (" + length + " bytes)";
    }
}
