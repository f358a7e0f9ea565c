/*
 * Carries two int positions and four short sizes and offsets, all set in the constructor and read
 * back unchanged through getters, with no setters to change them later.
 */
package com.belvovio.watermark.internal.c.a.s.internal.header;

public class TiffEntry
{
    private int x;
    private int y;
    /**
     * Width, height and both offsets are signed 16-bit values, so each holds only -32768 through
     * 32767.
     */
    private short width;
    private short height;
    private short xOffset;
    private short yOffset;

    public TiffEntry(int x, int y, short width, short height, short xOffset, short yOffset)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public short getWidth()
    {
        return this.width;
    }

    public short getHeight()
    {
        return this.height;
    }

    public short getXOffset()
    {
        return this.xOffset;
    }

    public short getYOffset()
    {
        return this.yOffset;
    }
}
