package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;

/**
 * Raw data resource.
 */
public class RawDataResource extends TaggedBlock
{
    private byte[] data;


    /**
     * Unique signature ('8BIM').
     *
     * @return Unique signature ('8BIM')
     */
    @Override
    public int getSignature()
    {
        return  0x3842494D;
    }


    /**
     * Gets the Key Value ('Txt2').
     *
     * @return The Key Value
     */
    @Override
    public int getKey()
    {
        // Key 'Txt2' per the method's own documentation.
        return 0x54787432;
    }


    /**
     * Gets length of the {@link RawDataResource} block information.
     *
     * @return length of the {@link RawDataResource} block information.
     */
    @Override
    public int getLength()
    {
        // Counts only the data bytes, 0 when unset; the header is not included.
        int length = 0;
        if (this.data != null)
            length += this.data.length;

        return length;
    }

    /**
     * Sets the data.
     */
    public void setData(byte[] data)
    {
        // Keeps the reference, so later changes to the array show up in what is written.
        this.data = data;
    }

    /**
     * Writes the block to the stream.
     *
     * @param stream The stream to write data in.
     */
    @Override
    public void readContent(Stream stream, int options) {

        // The header is followed by the data as it is, with no length prefix or padding.
        this.writeHeader(stream);
        stream.write(this.data);

    }
}
