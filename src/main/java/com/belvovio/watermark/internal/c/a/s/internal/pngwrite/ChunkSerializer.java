package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkOutput;
import com.belvovio.watermark.internal.c.a.pd.internal.zlib.Crc32;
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
        crc32.update(contents.toArray(), 0, (int) contents.getLength());
        final int checksum = crc32.getValue();
        output.writeUInt32(TypeUtils.toUInt32(length, 11));
        output.write(contents.toArray(), 0, TypeUtils.castToInt(contents.getLength(), 11));
        output.writeUInt32(TypeUtils.toUInt32(checksum, 9));
    }
    
    /**
     * Convert the chunk to byte array.
     *
     * @return Chunk data.
     */
    protected abstract byte[] toBytes();
}
