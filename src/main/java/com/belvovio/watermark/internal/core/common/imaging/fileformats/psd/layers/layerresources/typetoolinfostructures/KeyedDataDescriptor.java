package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Writes a caller-supplied 4-byte key in place of a fixed tag, followed by raw bytes.
 */
public final class KeyedDataDescriptor extends ResourceBlock
{
    // Private fields
    private final int key;
    private byte[] data;

    /**
     * Initializes a new instance of the {@link KeyedDataDescriptor} class.
     *
     * @param type type of underlying descriptor.
     * @param key  the key.
     */
    public KeyedDataDescriptor(ClassId type, int key)
    {
        super(type);
        this.key = key;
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
        // Null data adds nothing to the length, but writeContent passes data straight to the
        // stream, so it should be set before writing.
        if (data != null)
        {
            length += data.length;
        }
        return length;
    }

    /**
     * Writes the contents of the current instance.
     */
    @Override
    protected void writeContent(Stream stream)
    {
        // The key is written big-endian as a 4-byte value, followed by data unchanged.
        stream.write(BigEndianConverter.getBytes(key));
        stream.write(data);
    }
}
