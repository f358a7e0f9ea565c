package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Raw data item: the tdta tag, a 4-byte big-endian byte count, then the bytes.
 */
public final class RawDataDescriptor extends ResourceBlock
{
    // Private fields
    private byte[] data;

    /**
     * Initializes a new instance of the class.
     *
     * @param type type of descriptor.
     */
    public RawDataDescriptor(ClassId type)
    {
        super(type);
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData()
    {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value Data to set.
     */
    public void setData(byte[] value)
    {
        data = value;
    }

    @Override
    public int getLength()
    {
        int length = getHeaderLength();
        // The count field is always counted, even with no data. Ten data bytes give header + 14.
        length += 4;

        if (getData() != null)
        {
            length += getData().length;
        }
        return length;
    }

    /**
     * Writes the contents of the current instance.
     */
    @Override
    protected void writeContent(Stream stream)
    {
        stream.write(BigEndianConverter.getBytes(0x74647461)); // tdta
        if (getData() != null)
        {
            stream.write(BigEndianConverter.getBytes(getData().length));
            stream.write(getData());
        }
        else stream.write(new byte[4]);
    }
}
