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
        // The fields hold the IHDR values in the order toBytes writes them (PNG 11.2.2): width
        // (pixelsPerUnitY), height (pixelsPerUnitX), bit depth, colour type (width), compression
        // method (colorType, 0), filter method (compression, 0) and interlace method.
        this.bitDepth = source.getBitDepth();
        this.width = source.getColorType();
        this.colorType = 0;
        this.compression = 0;
        this.pixelsPerUnitX = source.getHeight();
        this.pixelsPerUnitY = source.getWidth();
        this.interlace = source.getInterlace();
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
