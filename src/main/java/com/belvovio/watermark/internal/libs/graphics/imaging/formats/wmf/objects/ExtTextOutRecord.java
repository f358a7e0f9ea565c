package com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * META_EXTTEXTOUT (MS-WMF 2.3.3.5): the reference point (Y, X), StringLength, fwOpts, the optional
 * rectangle, the string (padded to 16 bits) and the optional Dx distances.
 */
public class ExtTextOutRecord extends MetaRecord {
    private Point point = new Point();
    private short stringLength;
    private int fwOpts;
    private Rectangle2 rect;
    private String text;
    private byte extendedByte;
    private short[] dx;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point value) {
        point = value;
    }

    public short getStringLength() {
        return stringLength;
    }

    public void setStringLength(short value) {
        stringLength = value;
    }

    public int getFwOpts() {
        return fwOpts;
    }

    public void setFwOpts(int value) {
        fwOpts = value;
    }

    public Rectangle2 getRect() {
        return rect;
    }

    public void setRect(Rectangle2 value) {
        rect = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    /** The pad byte after a string of odd length. */
    public byte getExtendedByte() {
        return extendedByte;
    }

    public void setExtendedByte(byte value) {
        extendedByte = value;
    }

    public short[] getDx() {
        return dx;
    }

    public void setDx(short[] value) {
        dx = value;
    }
}
