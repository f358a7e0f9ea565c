/*
 * Color model for four interleaved unsigned 16-bit samples per pixel in sRGB, with the fourth
 * sample holding alpha. Color samples convert to and from 8 bits through ImageHeaderParser. Alpha
 * uses its own packing: encodeChannel stores alpha times 32 as a quotient and remainder by 255,
 * and decodeAlpha reverses it. getAlphaRaster exposes the fourth band alone, and the protected
 * constructor lets the premultiplied subclass set the premultiplied flag.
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

public class Rgba64ColorModel extends ColorModel {

    public static final int[] bandOffsets = new int[] {0, 1, 2, 3};

    public Rgba64ColorModel() {
        this(false);
    }

    protected Rgba64ColorModel(boolean isAlphaPremultiplied) {
        // Alpha is declared present, and the passed flag is the only difference from the
        // premultiplied subclass.
        super(16 * 4, new int[] {16, 16, 16, 16}, ColorSpace.getInstance(ColorSpace.CS_sRGB), true, isAlphaPremultiplied,
                OPAQUE, DataBuffer.TYPE_USHORT);
    }

    @Override
    public WritableRaster createCompatibleWritableRaster(int w, int h)
    {
        // Same pattern as the RGB model but with four shorts per pixel, so a 10×2 raster holds 80
        // shorts.
        return Raster.createWritableRaster(
                new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, w, h, 4, 4 * w, Rgba64ColorModel.bandOffsets),
                new DataBufferUShort(w * h * 4), null);
    }

    @Override
    public boolean isCompatibleRaster(java.awt.image.Raster raster)
    {
        return true;
    }

    @Override
    public boolean isCompatibleSampleModel(java.awt.image.SampleModel sm)
    {
        return sm instanceof PixelInterleavedSampleModel && sm.getNumBands() == 4;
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
        short[] pixelComponents = (short[]) inData;
        // Alpha is read through the custom packing, not the 8-to-16-bit scaling used for the color
        // samples.
        return decodeAlphaShort(pixelComponents[3]);
    }

    @Override
    public int getRed(Object inData)
    {
        short[] pixelComponents = (short[]) inData;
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
        if (pixel == null) {
            pixelComponents = new short[4];
        }
        else {
            pixelComponents = (short[]) pixel;
        }

        // Alpha comes from the top byte of the packed ARGB int; colors go through toUnsignedShort
        // and alpha through encodeChannel.
        byte alpha = (byte) ((rgb >> 24) & 0xff);
        byte red = (byte) ((rgb >> 16) & 0xff);
        byte green = (byte) ((rgb >> 8) & 0xff);
        byte blue = (byte) (rgb & 0xff);

        pixelComponents[0] = toUnsignedShort(red);
        pixelComponents[1] = toUnsignedShort(green);
        pixelComponents[2] = toUnsignedShort(blue);
        pixelComponents[3] = encodeChannel(alpha);

        return pixelComponents;
    }

    @Override
    public WritableRaster getAlphaRaster(WritableRaster raster)
    {
        int x = raster.getMinX();
        int y = raster.getMinY();
        // Creates a child over only the last band at the parent's origin; in the four-band layout
        // this is band 3, the alpha sample.
        return raster.createWritableChild(x, y, raster.getWidth(), raster.getHeight(), x, y, new int[]{ raster.getNumBands() - 1 });
    }

    // inverse of encodeChannel: rebuilds (alpha << 5) from the quotient and remainder by 255
    private int decodeAlpha(byte highBits, byte lowBits)
    {
        int fullValue = (highBits & 0xff) * 255 + (lowBits & 0xff);
        int res = 0;
        // Values written by encodeChannel never exceed 255 after the shift; a larger stored short
        // is narrowed with toByteComponent instead.
        if ((fullValue >> 5) > 255) {
            res = ImageHeaderParser.toByteComponent(fullValue) & 0xff;
        }
        else {
            // Example: stored 0x1010 has high byte 16 and low byte 16, so 16*255+16 = 4096, and
            // 4096>>5 = 128.
            res = (fullValue >> 5) & 0xff;
        }

        return res;
    }

    private int decodeAlphaShort(short fullValue) {
        byte highBits = (byte) ((fullValue >> 8) & 0xff);
        byte lowBits = (byte) (fullValue & 0xff);
        return decodeAlpha(highBits, lowBits);
    }

    // stores (alpha << 5) as quotient (high byte) and remainder (low byte) by 255
    private short encodeChannel(byte val) {
        // Example: alpha 255 gives 255<<5 = 8160, quotient 32 and remainder 0, stored as 0x2000;
        // alpha 128 gives 4096, quotient 16 and remainder 16, stored as 0x1010.
        int extendedVal = (val & 0xff) << 5;
        return (short) (((extendedVal / 255 & 0xff) << 8) | (extendedVal % 255 & 0xff));
    }

    private short toUnsignedShort(byte val) {
        return (short) (ImageHeaderParser.fromByte(val) & 0xffff);
    }
}
