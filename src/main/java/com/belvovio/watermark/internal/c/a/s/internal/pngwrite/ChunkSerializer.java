package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkOutput;
import com.belvovio.watermark.internal.chart.layout.support.internal.checksum.Crc32;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Base class for serialization of the PNG chunks.
 */
public abstract class ChunkSerializer
{
    /**
     * Write to the specified output stream.
     *
     * @param output Output stream.
     */
    public void writeTo(final ChunkOutput output)
    {
        final ByteArrayStream contents = new ByteArrayStream(this.toBytes());
        final Crc32 crc32 = new Crc32();
        final long length = contents.getLength() - 4L;
        final int checksum = crc32.compute(contents);
        output.writeInt(TypeUtils.scaleToInt(length, 11));
        output.writeBytes(contents.toArray(), 0, TypeUtils.truncateToInt(contents.getLength(), 11));
        output.writeInt(TypeUtils.scaleToInt(checksum, 9));
    }
    
    /**
     * Convert the chunk to byte array.
     *
     * @return Chunk data.
     */
    protected abstract byte[] toBytes();
}
