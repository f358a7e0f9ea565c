package com.belvovio.watermark.internal.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.psd.layers.TaggedBlock;

/**
 * Keeps an unparsed block's bytes unchanged, so it can be written back under the signature and key
 * it was created with.
 */
public class RawLayerResource extends TaggedBlock
{
    private final int signature;
    private final int key;

    private byte[] data;

    /**
     * Initializes a new instance of the {@link RawLayerResource} class.
     *
     * @param signature Signature.
     * @param key       Key value.
     */
    public RawLayerResource(int signature, int key)
    {
        this.signature = signature;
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
    public int getSignature()
    {
        return signature;
    }

    @Override
    public int getKey()
    {
        return key;
    }

    @Override
    public int getLength()
    {
        // With no data set the length is 0. The header written by readContent is not part of this
        // count.
        int length = 0;
        if (data != null)
        {
            length += data.length;
        }
        return length;
    }

    @Override
    public void readContent(Stream stream, int length)
    {
        // The header must come before the data bytes. data should be set before this is called.
        writeHeader(stream);
        stream.write(data);
    }
}
