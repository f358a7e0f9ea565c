/*
 * Holds a metafile's frame: the page size and bounds in source units, the pair of DPI values used
 * to convert between source and target units, and the fields that feed the header checksum. The
 * scaling methods multiply by targetDpi / sourceDpi or its inverse, and leave values unchanged
 * when sourceDpi is 0. getPixelSize applies that scaling to the page size. computeChecksum
 * combines tag, bounds, DPI and scaleOffset with XOR, and the result is compared against
 * expectedChecksum.
 */
package com.belvovio.watermark.internal.lib.core.imaging.tools.header;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class MetafileFrame
{
    private RasterInfo pageSize;
    private Rectangle2 bounds;
    private int expectedChecksum;
    private int tag;
    private int sourceDpi;
    /**
     * computeChecksum reads this field as two 16-bit halves, and getReserved returns it.
     */
    private int scaleOffset;
    private int targetDpi;
    private int length;

    public MetafileFrame()
    {
        pageSize = new RasterInfo();
        bounds = new Rectangle2();
    }

    public int getExpectedChecksum()
    {
        return expectedChecksum;
    }

    public void setExpectedChecksum(int value)
    {
        expectedChecksum = value;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int value)
    {
        tag = value;
    }

    public int getSourceDpi()
    {
        return sourceDpi;
    }

    public void setSourceDpi(int value)
    {
        sourceDpi = value;
    }

    public int getScaleOffset()
    {
        return scaleOffset;
    }

    public void setScaleOffset(int value)
    {
        scaleOffset = value;
    }

    public void setTargetDpi(int value)
    {
        targetDpi = value;
    }

    /**
     * Returns the frame's own object, so changes made through it alter the frame, unlike
     * getRectangle.
     */
    public Rectangle2 getBounds()
    {
        return bounds;
    }

    /** The bounds, as a copy. */
    public Rectangle2 getRectangle()
    {
        return new Rectangle2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void setBounds(Rectangle2 value)
    {
        value.copyTo(bounds);
    }

    public int getTargetDpi()
    {
        return targetDpi;
    }

    public long getLength()
    {
        return length;
    }

    public void setLength(int value)
    {
        length = value;
    }

    // The placeable header's HWmf, Inch, Reserved and Checksum fields, as computeChecksum takes them.
    public short getHandle()
    {
        return (short) getTag();
    }

    public short getInch()
    {
        return (short) getSourceDpi();
    }

    public int getReserved()
    {
        return getScaleOffset();
    }

    public short getChecksum()
    {
        return (short) getExpectedChecksum();
    }

    /**
     * Starts from two fixed constants, then XORs in tag, the low 16 bits of each bound, sourceDpi,
     * and both 16-bit halves of scaleOffset. For example, a scaleOffset of 0x00020001 contributes
     * 1 and then 2.
     */
    public long computeChecksum()
    {
        long value = 0;
        value ^= 52695;
        value ^= 39622;
        value ^= getTag();
        value ^= (0x00FFFF & getBounds().getLeft());
        value ^= (0x00FFFF & getBounds().getTop());
        value ^= (0x00FFFF & getBounds().getRight());
        value ^= (0x00FFFF & getBounds().getBottom());
        value ^= getSourceDpi();
        value ^= (0xFFFFL & getScaleOffset());
        value ^= ((0xFFFF0000L & getScaleOffset()) >> 16);

        return value;
    }


    public boolean isChecksumValid()
    {
        return computeChecksum() == getExpectedChecksum();
    }

    /**
     * Rounds the result of scaleToTarget to the nearest integer; 191.6 becomes 192.
     */
    public int roundToTarget(int value)
    {
        return TypeHelper.toInt(MathUtil.round(scaleToTarget(value)), 14);
    }

    /**
     * Converts source units to target units. A value of 2880 with sourceDpi 1440 and targetDpi 96
     * gives 192.0. When sourceDpi is 0 the value passes through unchanged.
     */
    public float scaleToTarget(int value)
    {
        return (float)(getSourceDpi() != 0 ? (double)value * getTargetDpi() / (double)getSourceDpi() : value);
    }

    /**
     * Inverse of scaleToTarget, rounded. A value of 192 with sourceDpi 1440 and targetDpi 96 gives
     * 2880. When sourceDpi is 0 the value is again returned as it is.
     */
    public int scaleToSource(int value)
    {
        return TypeHelper.toInt(
                (getSourceDpi() != 0 ? MathUtil.round((double)(value * getSourceDpi()) / (double)getTargetDpi()) : value), 14);
    }

    /**
     * Converts left, top, width and height each to source units and builds the result from them in
     * that order, the same argument order getRectangle uses.
     */
    public Rectangle2 scaleBounds(Rectangle2 rect)
    {
        return new Rectangle2(scaleToSource(rect.getLeft()), scaleToSource(rect.getTop()),
                scaleToSource(rect.getWidth()), scaleToSource(rect.getHeight()));
    }

    public RasterInfo getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(RasterInfo value)
    {
        value.copyTo(pageSize);
    }

    /**
     * Page size in target units, with each side rounded. A width of 1500 at 1440 source DPI and 96
     * target DPI gives 100.
     */
    public RasterInfo getPixelSize()
    {
        return new RasterInfo(roundToTarget(pageSize.getWidth()), roundToTarget(pageSize.getHeight()));
    }
}
