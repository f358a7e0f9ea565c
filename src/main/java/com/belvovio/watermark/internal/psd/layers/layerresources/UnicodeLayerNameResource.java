package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;

/**
 * 'luni' Unicode Layer Name.
 */
public class UnicodeLayerNameResource extends TaggedBlock
{
    private byte[] nameBytes;

    /**
     * Gets unicode name of the layer.
     */
    public String getName()
    {
        return PascalStringIO.decodeUnicodeBytes(nameBytes);
    }

    /**
     * Unique signature ('8BIM').
     *
     * @return Unique signature ('8BIM')
     */
    @Override
    public int getSignature()
    {
        return 0x3842494D;
    }


    /**
     * Gets the Key Value ('luni').
     *
     * @return The Key Value
     */
    @Override
    public int getKey()
    {
        return 0x6C756E69;
    }


    /**
     * Gets length of the {@link UnicodeLayerNameResource} block information.
     *
     * @return length of the {@link UnicodeLayerNameResource} block information.
     */
    @Override
    public int getLength()
    {
        // Counts only the name bytes, 0 when none are set; the header is not included.
        int length = 0;
        if (this.nameBytes != null)
            length += this.nameBytes.length;

        return length;
    }

    /**
     * Keeps the array reference without copying it.
     */
    public void setNameBytes(byte[] bytes)
    {
        nameBytes = bytes;
    }


    /**
     * Writes the block to the stream.
     *
     * @param stream The stream to write data in.
     */
    @Override
    public void readContent(Stream stream, int options) {

        // The header is followed by the stored bytes as they are, with no length prefix or padding
        // added here.
        this.writeHeader(stream);
        stream.write(this.nameBytes);

    }

}
