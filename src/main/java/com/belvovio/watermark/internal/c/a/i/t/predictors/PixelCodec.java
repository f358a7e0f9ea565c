package com.belvovio.watermark.internal.c.a.i.t.predictors;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

/**
 * Base pixel codec
 * @hide
 */
public abstract class PixelCodec {
    private int bitDepth;
    private int stride;
    private RasterInfo image = new RasterInfo();

    /**
     * Constructor
     * @param imageInfo Raster properties
     * @param bitDepth Bit depth of the pixel data
     */
    protected PixelCodec(RasterInfo imageInfo, int bitDepth) {
        // The codec stores its own copy, and getImage returns a fresh copy, so callers cannot
        // change the stored raster.
        this.setImage(imageInfo.copy());
        this.setBitDepth(bitDepth);
        // The stride is the byte count of one row for this raster and bit depth. It is fixed at
        // construction.
        this.setStride(PascalStringIO.getRowByteCount(imageInfo.copy(), bitDepth));
    }

    public int getBitDepth() {
        return this.bitDepth;
    }

    private void setBitDepth(int value) {
        this.bitDepth = value;
    }

    public int getStride() {
        return this.stride;
    }

    private void setStride(int value) {
        this.stride = value;
    }

    public RasterInfo getImage() {
        return this.image.copy();
    }

    private void setImage(RasterInfo value) {
        this.image = value.copy();
    }

    /**
     * Tells whether pixel data passes through an array conversion before encoding
     */
    protected abstract boolean needsConversion();

    /**
     * Retrieves compressed data
     */
    public abstract byte[] getBytes();

    /**
     * Checks the length of the pixel data of the whole image and encodes it
     * @param data Pixel data
     */
    public void setPixelData(byte[] data){
        // The product is computed as long so the comparison cannot overflow. Data must match
        // stride*height exactly.
        long length = ( long ) this.getStride() * this.getImage().getHeight();

        if (data.length != length)
        {
            throw new ArgumentException( "Array length is not equal to image length." , "array" );
        }

        // Only codecs whose needsConversion returns true get the conversion before encode.
        if (this.needsConversion())
        {
            data = TypeHelper.cast(SystemArray.wrap(data).getValue(), byte[].class);
        }
        this.encode(data);
    }

    public abstract void encode(byte[] args);

    public abstract void decode(byte[] args);
}
