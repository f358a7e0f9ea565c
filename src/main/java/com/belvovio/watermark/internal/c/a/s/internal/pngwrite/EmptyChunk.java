/*
 * Produces a chunk of just the four tag bytes, so writeTo writes a length of zero, then the tag
 * and the checksum.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;

/**
 * End chunk
 */
public class EmptyChunk extends ChunkSerializer
{
    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[4];
        ByteConverter.writeLong(1229278788, data, 0);
        return data;
    }
}
