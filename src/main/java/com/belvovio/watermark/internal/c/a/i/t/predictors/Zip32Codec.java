/*
 * Compresses and decompresses 32-bit pixel data as byte planes through a DeflateCodec, with no
 * sample reordering of its own. Encoding splits each row's four bytes per pixel into four planes
 * of width bytes each. It then replaces every byte with its difference from the byte before it in
 * the row. Decoding inflates, restores the bytes by a running sum over the whole row, and
 * interleaves the planes back into pixels with their order reversed.
 */
package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.util.TypeHelper;

/**
 * 32-bits pixel codec
 * @hide
 */
public class Zip32Codec extends PixelCodec {

    /**
     * Deflate codec holding the plane data; it is an encoder when the constructor got null data.
     */
    private DeflateCodec planarCodec;

    /**
     * Constructor
     * @param data Compressed data, or null for an encoder
     * @param imageInfo Raster properties
     */
    public Zip32Codec(byte[]  data, RasterInfo imageInfo){
        super(imageInfo.copy(), 32);
        this.planarCodec = new DeflateCodec(data, imageInfo.copy(), 32);
    }

    /**
     * No array cast before encoding, unlike the 16-bit codec.
     */
    @Override
    protected boolean needsConversion(){
        return false;
    }

    /**
     * Retrieves compressed data
     */
    @Override
    public byte[] getBytes()
    {
        return this.planarCodec.getBytes();
    }

    /**
     * Decompresses the planes and joins them into interleaved pixel data
     * @param data Destination array
     */
    @Override
    public void decode(byte[] data)
    {
        if (data.length == 0)
        {
            return;
        }
        // Scratch buffer for the inflated planes, the same size as the destination.
        byte[] planes = new byte[data.length];

        this.planarCodec.decode(planes);

        this.joinPlanes(planes, data);
    }

    /**
     * Splits interleaved pixel data into planes and compresses them
     * @param data Pixel data
     */
    @Override
    public void encode(byte[] data){
        if (data.length == 0)
        {
            return;
        }
        byte[] planes = new byte[data.length];

        this.splitPlanes(data, planes);

        // Encodes the plane copy, so the caller's array is not modified.
        this.planarCodec.encode(planes);

    }

    private void splitPlanes(byte[] data, byte[] planes)
    {
        int rowOffset = 0;
        for (int y = 0; y < this.getImage().getHeight(); y++)
        {
            int plane1Index = 0;
            // Each plane starts width bytes after the previous one within the row, for example 0,
            // 3, 6 and 9 for width 3.
            int plane2Index = this.getImage().getWidth();
            int plane3Index = 2 * this.getImage().getWidth();
            int plane4Index = 3 * this.getImage().getWidth();
            int rowLength = this.getImage().getWidth();

            int i = 0;
            while (i < rowLength)
            {
                planes[plane1Index + rowOffset] = data[i];
                planes[plane2Index + rowOffset] = data[i + 1];
                planes[plane3Index + rowOffset] = data[i + 2];
                planes[plane4Index + rowOffset] = data[i + 3];
                i += 4;
                plane1Index++;
                plane2Index++;
                plane3Index++;
                plane4Index++;
            }

            int bytesInRow = this.getStride();
            // Goes right to left, so each byte is reduced by its still-unchanged left neighbor.
            // The cast wraps the result modulo 256, and the first byte of the row is kept.
            for (int j = bytesInRow - 1; j > 0; j--)
            {
                planes[j + rowOffset] = ( byte ) ( TypeHelper.convert(planes[j + rowOffset],6) - TypeHelper.convert(planes[j + rowOffset - 1],6) );
            }

            rowOffset = bytesInRow;
        }
    }

    private void joinPlanes(byte[] planes, byte[] data)
    {
        int rowOffset = 0;
        int positionOffset = 0;
        for (int i = 0; i < this.getImage().getHeight(); i++)
        {
            int bytesInRow = rowOffset + this.getStride();
            // Running sum from the second byte to the end of the row, crossing plane boundaries,
            // which undoes the differences made on encode.
            for (int j = rowOffset + 1; j < bytesInRow; j++)
            {
                planes[j] = ( byte ) ( TypeHelper.convert(planes[j],6) + TypeHelper.convert(planes[j - 1],6) );
            }

            int rowLength = positionOffset + 4 * this.getImage().getWidth();

            int offset = 0;
            for (int j = positionOffset; j < rowLength; j += 4)
            {
                // Plane order is reversed inside each pixel. With width 2, pixel 0 takes byte 3
                // from the first plane, byte 2 from the second, byte 1 from the third and byte 0
                // from the fourth (plane offsets 0, 2, 4 and 6).
                data[j + 3] = planes[rowOffset + offset];
                data[j + 2] = planes[rowOffset + offset + this.getImage().getWidth()];
                data[j + 1] = planes[rowOffset + offset + 2 * this.getImage().getWidth()];
                data[j] = planes[rowOffset + offset + 3 * this.getImage().getWidth()];
                offset++;
            }

            // Planes advance by the stride per row, while the output advances by 4*width bytes.
            rowOffset = bytesInRow;
            positionOffset += 4 * this.getImage().getWidth();
        }
    }
}
