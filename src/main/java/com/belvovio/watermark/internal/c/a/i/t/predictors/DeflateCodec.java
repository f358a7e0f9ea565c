package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.exceptions.SystemException;
import com.belvovio.watermark.internal.io.DeflateStream;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Pixel codec implementation using deflate algorithm
 * @hide
 */
public class DeflateCodec extends PixelCodec {
    private MemoryStream buffer;
    private DeflateStream deflateStream;

    /**
     * Constructor
     * @param data Compressed data. If null is passed then constructor creates an encoder.
     * @param imageInfo Raster properties
     * @param bitDepth Bit depth of the pixel data
     */
    public DeflateCodec(byte[] data, RasterInfo imageInfo, int bitDepth){
        super(imageInfo.copy(), bitDepth);
        // A null array selects the encoder. Otherwise the decoder reads the given bytes.
        if(data == null){
            this.initEncoder();
        }
        else{
            this.initDecoder(data);
        }
    }

    @Override
    protected boolean needsConversion()
    {
        return false;
    }

    /**
     * Retrieves compressed data. An empty array is returned if nothing but the header was written.
     */
    @Override
    public byte[] getBytes()
    {
        // The stream is closed first so all compressed output is in the buffer. This ends
        // encoding, so call it after the last encode.
        this.deflateStream.close();

        // A length of 2 means only the header was written and nothing was compressed.
        return buffer.getLength() == 2 ? new byte[0] : buffer.toArray();
    }

    /**
     * Decompresses the rows of the whole image into the given array.
     * @param data Destination array
     */
    @Override
    public void decode(byte[] data)
    {
        // Multiplying as long and validating before the int cast keeps large images from
        // overflowing, for example a height and stride of 70000 each.
        long length = ( long ) getImage().getHeight() * this.getStride();
        PascalStringIO.validateArrayLength(length);
        // A short read throws rather than leaving part of the destination unfilled.
        if (deflateStream.read(data, 0, ( int ) length) != length)
        {
            throw new SystemException("ZIP stream was not fully decompressed.");
        }
    }

    /**
     * Compresses the given data.
     * @param data Source array
     */
    @Override
    public void encode(byte[] data)
    {
        this.deflateStream.write(data, 0, data.length);
    }

    private void initEncoder(){
        this.buffer = new MemoryStream();
        // Two-byte stream header written ahead of the deflate data
        this.buffer.writeByte(( byte ) 0x48);
        this.buffer.writeByte(( byte ) 0x89);

        this.deflateStream = new DeflateStream(this.buffer, 0, true);
    }

    private void initDecoder(byte[] data){
        this.buffer = new MemoryStream(data);
        // Skip the two-byte stream header
        this.buffer.readByte();
        this.buffer.readByte();

        // The decoder starts reading right after the two skipped header bytes.
        this.deflateStream = new DeflateStream(this.buffer, 1, true);

    }
}
