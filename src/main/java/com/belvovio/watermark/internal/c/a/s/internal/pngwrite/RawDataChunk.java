/*
 * Builds a chunk from four tag bytes followed by a copy of the bytes from setData, which must be
 * set before toBytes. A 100-byte array gives a 104-byte body.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;

/**
 * Raw data chunk.
 */
public class RawDataChunk extends ChunkSerializer
{
    private byte[] data;
    
    public void setData(byte[] data)
    {
        this.data = data;
    }
    
    @Override
    protected byte[] toBytes()
    {
        final byte[] bytes = new byte[4 + this.data.length];
        ByteConverter.writeLong(1951551059, bytes, 0);
        System.arraycopy(this.data, 0, bytes, 4, this.data.length);
        return bytes;
    }
}
