/*
 * Builds a chunk from four tag bytes followed by the bytes given to setData. setData must be
 * called first, because toBytes reads data.length. The length that writeTo writes equals that
 * array's length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

/**
 * Extra data chunk.
 */
public class ExtraDataChunk extends ChunkSerializer
{
    private byte[] data;
    
    public void setData(byte[] data)
    {
        this.data = data;
    }
    
    @Override
    protected byte[] toBytes()
    {
        final byte[] tag = new byte[4];
        ByteConverter.writeLong(1229209940, tag, 0);
        final ByteArrayStream stream = new ByteArrayStream();
        stream.write(tag, 0, tag.length);
        stream.write(this.data, 0, this.data.length);
        return stream.toArray();
    }
}
