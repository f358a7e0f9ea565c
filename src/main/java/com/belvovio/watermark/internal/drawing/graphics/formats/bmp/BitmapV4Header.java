/*
 * Holds the version-4 BMP info header fields that follow the basic header: red, green, blue and
 * alpha bit masks, the color space type and color space, and per-channel gamma. The byte
 * constructor reads them as unsigned 32-bit values at fixed offsets into long fields. It reads
 * them only when data holds the full 108-byte version-4 header. Shorter data leaves these fields
 * at zero and colorSpace null. The setters let a header be filled field by field after the
 * no-argument constructor.
 */
package com.belvovio.watermark.internal.drawing.graphics.formats.bmp;

import com.belvovio.watermark.internal.imaging.drawing.graphics.formats.bmp.structures.BmpColorSpace;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.util.ByteUtil;

public class BitmapV4Header extends BmpHeader
{
    private long redMask;
    private long greenMask;
    private long blueMask;
    private long alphaMask;
    private long csType;
    private long gammaRed;
    private long gammaGreen;
    private long gammaBlue;
    private BmpColorSpace colorSpace;

    /**
     * Leaves every mask and gamma value zero and colorSpace null until the setters fill them.
     */
    public BitmapV4Header()
    {

    }

    public BitmapV4Header(byte[] data)
    {
        super(data);
        // 108 bytes is the size of a version-4 header. Shorter input keeps only what the base
        // class reads from it.
        if (data.length >= 108)
        {
            // The masks start at byte 40, right after the 40-byte basic header. Each occupies 4
            // bytes, and longs hold values above 2^31 without going negative.
            redMask = ByteUtil.readUInt32(data, 40);
            greenMask = ByteUtil.readUInt32(data, 44);
            blueMask = ByteUtil.readUInt32(data, 48);
            alphaMask = ByteUtil.readUInt32(data, 52);
            csType = ByteUtil.readUInt32(data, 56);
            // BmpColorSpace receives the whole array. The bytes from 60 to 95, between csType and
            // gammaRed, are not read in this constructor.
            colorSpace = new BmpColorSpace(data);
            // The three gamma values sit at 96, 100 and 104, so the last ends exactly at byte 108.
            gammaRed = ByteUtil.readUInt32(data, 96);
            gammaGreen = ByteUtil.readUInt32(data, 100);
            gammaBlue = ByteUtil.readUInt32(data, 104);
        }
    }

    public long getRedMask()
    {
        return redMask;
    }

    public void setRedMask(long value)
    {
        redMask = value;
    }

    public long getGreenMask()
    {
        return greenMask;
    }

    public void setGreenMask(long value)
    {
        greenMask = value;
    }

    public long getBlueMask()
    {
        return blueMask;
    }

    public void setBlueMask(long value)
    {
        blueMask = value;
    }

    public long getAlphaMask()
    {
        return alphaMask;
    }

    public void setAlphaMask(long value)
    {
        alphaMask = value;
    }

    public long getCSType()
    {
        return csType;
    }

    public void setCSType(long value)
    {
        csType = value;
    }

    public BmpColorSpace getColorSpace()
    {
        return colorSpace;
    }

    public void setColorSpace(BmpColorSpace value)
    {
        colorSpace = value;
    }

    public long getGammaRed()
    {
        return gammaRed;
    }

    public void setGammaRed(long value)
    {
        gammaRed = value;
    }

    public long getGammaGreen()
    {
        return gammaGreen;
    }

    public void setGammaGreen(long value)
    {
        gammaGreen = value;
    }

    public long getGammaBlue()
    {
        return gammaBlue;
    }

    public void setGammaBlue(long value)
    {
        gammaBlue = value;
    }
}
