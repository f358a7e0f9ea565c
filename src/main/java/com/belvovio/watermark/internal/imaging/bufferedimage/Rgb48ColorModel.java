/*
 * Color model for three unsigned 16-bit samples per pixel in sRGB with no alpha, stored
 * interleaved in a short buffer. Reading a pixel given as a short[] narrows each sample to 8 bits
 * through ImageHeaderParser.toByteComponent. getDataElements goes the other way, widening a packed
 * RGB int into three shorts with ImageHeaderParser.fromByte.
 */
package com.belvovio.watermark.internal.imaging.bufferedimage;

import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;

import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class Rgb48ColorModel extends ColorModel {

    public static final int[] bandOffsets = new int[] {0, 1, 2};

    public Rgb48ColorModel() {
        // 1000 is the value of ColorSpace.CS_sRGB; the model uses 48 bits per pixel, is opaque and
        // not premultiplied, and transfers unsigned shorts.
        super(16 * 3, new int[] {16, 16, 16, 0}, ColorSpace.getInstance(1000), false, false, OPAQUE, DataBuffer.TYPE_USHORT);
    }

    @Override
    public WritableRaster createCompatibleWritableRaster(int w, int h)
    {
        // Pixel stride 3 and scanline stride 3*w over a buffer of w*h*3 shorts, so a 10×2 raster
        // holds 60 shorts.
        return Raster.createWritableRaster(
                new java.awt.image.PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, w, h, 3, 3 * w, Rgb48ColorModel.bandOffsets),
                new DataBufferUShort(w * h * 3), null);
    }

    @Override
    public boolean isCompatibleRaster(java.awt.image.Raster raster)
    {
        return true;
    }

    @Override
    public boolean isCompatibleSampleModel(java.awt.image.SampleModel sm)
    {
        // Accepts any interleaved sample model with three bands, whatever its data type or
        // strides.
        return sm instanceof PixelInterleavedSampleModel && sm.getNumBands() == 3;
    }

    @Override
    public int getRed(int pixel)
    {
        return 0;
    }

    @Override
    public int getGreen(int pixel)
    {
        return 0;
    }

    @Override
    public int getBlue(int pixel)
    {
        return 0;
    }

    @Override
    public int getAlpha(int pixel)
    {
        return 0xff;
    }

    @Override
    public int getAlpha(Object inData)
    {
        return 0xff;
    }

    @Override
    public int getRed(Object inData)
    {
        short[] pixelComponents = (short[]) inData;
        // Masking with 0xffff reads the signed short as 0 to 65535 before narrowing, and the final
        // 0xff keeps the result within 0 to 255.
        return ImageHeaderParser.toByteComponent(pixelComponents[0] & 0xffff) & 0xff;
    }

    @Override
    public int getGreen(Object inData)
    {
        short[] pixelComponents = (short[]) inData;
        return ImageHeaderParser.toByteComponent(pixelComponents[1] & 0xffff) & 0xff;
    }

    @Override
    public int getBlue(Object inData)
    {
        short[] pixelComponents = (short[]) inData;
        return ImageHeaderParser.toByteComponent(pixelComponents[2] & 0xffff) & 0xff;
    }

    @Override
    public Object getDataElements(int rgb, Object pixel)
    {
        short[] pixelComponents = null;
        // A caller-supplied pixel must be a short[] of at least three entries; null gets a fresh
        // array.
        if (pixel == null) {
            pixelComponents = new short[3];
        }
        else {
            pixelComponents = (short[]) pixel;
        }

        // The top byte of rgb is dropped because this model has no alpha.
        byte red = (byte) ((rgb >> 16) & 0xff);
        byte green = (byte) ((rgb >> 8) & 0xff);
        byte blue = (byte) (rgb & 0xff);

        pixelComponents[0] = scaleTo16(red);
        pixelComponents[1] = scaleTo16(green);
        pixelComponents[2] = scaleTo16(blue);

        return pixelComponents;
    }

    private short scaleTo16(byte val) {
        return (short) (ImageHeaderParser.fromByte(val) & 0xffff);
    }
}
