package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkHeaderSource;

/**
 * PNG header chunk
 */
public class HeaderChunk extends ChunkSerializer
{
    private byte bitDepth;
    private int width;
    private byte colorType;
    private byte compression;
    private long pixelsPerUnitX;
    private long pixelsPerUnitY;
    private byte interlace;

    public HeaderChunk(final ChunkHeaderSource source)
    {
        this.bitDepth = source.bitDepth();
        this.width = source.width();
        this.colorType = 0;
        this.compression = 0;
        this.pixelsPerUnitX = source.pixelsPerUnitX();
        this.pixelsPerUnitY = source.pixelsPerUnitY();
        this.interlace = source.interlace();
    }
    
    public HeaderChunk()
    {
    }

    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[17];
        ByteConverter.writeLong(1229472850, data, 0);
        ByteConverter.writeLong(this.pixelsPerUnitY, data, 4);
        ByteConverter.writeLong(this.pixelsPerUnitX, data, 8);
        data[12] = this.bitDepth;
        data[13] = (byte)this.width;
        data[14] = this.colorType;
        data[15] = this.compression;
        data[16] = this.interlace;
        return data;
    }
}
