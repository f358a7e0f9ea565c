package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * Transparency Index Resource.
 */
public final class TransparencyIndexResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
    private short transparencyIndex;

    /**
     * Initializes a new instance of the {@link TransparencyIndexResource} class.
     */
    public TransparencyIndexResource()
    {
        setID((short)0x0417);
    }

    /**
     * Gets the size of resource's data
     * 
     * @return the size of resource's data
     */
    @Override
    public int getDataSize()
    {
        // One big-endian short, matching what writeData emits.
        return 2;
    }

    /**
     * Gets the minimal compatible psd version
     * 
     * @return the minimal compatible psd version
     */
    @Override
    public int getMinimalVersion()
    {
        // Reported as needing version 6, the highest minimum among the resources here.
        return 6;
    }

    public short getTransparencyIndex()
    {
        return this.transparencyIndex;
    }
    public void setTransparencyIndex(short value)
    {
        this.transparencyIndex = value;
    }

    /**
     * Write the data to stream
     */
    @Override
    protected void writeData(Stream stream)
    {
        stream.write(BigEndianConverter.toBytes(this.transparencyIndex));
    }
}
