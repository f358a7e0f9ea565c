/*
 * Compresses and decompresses 16-bit pixel data with per-row horizontal differencing. Encoding
 * replaces each sample with its difference from the left neighbor. It then passes the array to a
 * ByteOrderReverser, which reorders samples and feeds a DeflateCodec. Decoding runs that chain in
 * reverse and then rebuilds the samples by a running sum along each row; both directions work in
 * place on the caller's array.
 */
package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.runtime.Int16Converter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * 16-bits pixel codec
 * @hide
 */
public class Zip16Codec extends PixelCodec {
    /**
     * Byte reorderer wrapping the deflate codec; null data makes the deflate codec an encoder,
     * otherwise a decoder over that data.
     */
    private final PixelCodec inner;

    /**
     * Constructor
     * @param data Compressed data, or null for an encoder
     * @param imageInfo Raster properties
     */
    public Zip16Codec(byte[] data, RasterInfo imageInfo){
        super(imageInfo.copy(), 16);
        DeflateCodec inner = new DeflateCodec(data, imageInfo.copy(), 16);
        this.inner = new ByteOrderReverser(inner);
    }

    @Override
    protected boolean needsConversion()
    {
        return true;
    }

    /**
     * Retrieves compressed data
     */
    @Override
    public byte[] getBytes()
    {
        return this.inner.getBytes();
    }

    /**
     * Decompresses the data and undoes the horizontal delta prediction
     * @param data Destination array
     */
    @Override
    public void decode(byte[] data)
    {
        // Empty arrays are left alone and the deflate stream is not read.
        if (data.length == 0)
        {
            return;
        }
        this.inner.decode(data);
        this.decodeDelta(data);
    }

    /**
     * Applies horizontal delta prediction and compresses the data
     * @param data Pixel data
     */
    @Override
    public void encode(byte[] data)
    {
        if (data.length == 0)
        {
            return;
        }
        // Differencing must come before the inner codec, which reorders and compresses the array.
        this.encodeDelta(data);
        this.inner.encode(data);
    }

    /**
     * Encodes the delta.
     *
     * @param data The data.
     */
    private void encodeDelta(byte[] data)
    {
        int rowOffset = 0;
        for (int i = 0; i < this.getImage().getHeight(); i++)
        {
            // Rows are taken as width*2 bytes apart, at two bytes per sample.
            int rowLength = rowOffset + this.getImage().getWidth() * 2;
            int[] unpacked = new int[this.getImage().getWidth()];
            for (int j = 0; j < this.getImage().getWidth(); j++)
            {
                unpacked[j] = Int16Converter.readUInt16(data, rowOffset + j * 2);
            }
            // Goes right to left so unpacked[j - 1] still holds the original sample, and the first
            // sample stays as is. A row 100, 103, 101 becomes 100, 3 and the difference 101 - 103.
            for (int j = this.getImage().getWidth() - 1; j > 0; j--)
            {
                unpacked[j] = TypeHelper.convertToInt(TypeHelper.convert(unpacked[j],8) - TypeHelper.convert(unpacked[j - 1],8), 9);
                SystemArray.copy(SystemArray.wrap(Int16Converter.toBytes(unpacked[j])), 0, SystemArray.wrap(data), rowOffset + j * 2, 2);
            }

            rowOffset = rowLength;
        }
    }

    /**
     * Decodes the delta.
     *
     * @param data The data.
     */
    private void decodeDelta(byte[] data)
    {
        int rowOffset = 0;
        for (int i = 0; i < this.getImage().getHeight(); i++)
        {
            int rowLength = rowOffset + this.getImage().getWidth() * 2;
            int[] unpacked = new int[this.getImage().getWidth()];
            // The first sample is stored unchanged and seeds the running sum.
            unpacked[0] = Int16Converter.readUInt16(data, rowOffset);
            for (int j = 1; j < this.getImage().getWidth(); j++)
            {
                unpacked[j] = Int16Converter.readUInt16(data, rowOffset + j * 2);
                // Adds the already restored left neighbor, turning 100, 3 and the stored 101 - 103
                // back into 100, 103, 101.
                unpacked[j] = TypeHelper.convertToInt(TypeHelper.convert(unpacked[j],8) + TypeHelper.convert(unpacked[j - 1],8), 9);

                SystemArray.copy(SystemArray.wrap(Int16Converter.toBytes(unpacked[j])), 0, SystemArray.wrap(data), rowOffset + j * 2, 2);
            }

            rowOffset = rowLength;
        }
    }
}
