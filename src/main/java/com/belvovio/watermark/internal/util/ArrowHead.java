package com.belvovio.watermark.internal.util;

public class ArrowHead {
    private int length;
    private int type;
    private int width;

    public void setLength(int value) {
        this.length = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    /** The arrowhead's kind (MS-ODRAW MSOLINEEND: 0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 open). */
    public int getType() {
        return type;
    }

    /** 0 short, 1 medium, 2 long. */
    public int getLength() {
        return length;
    }

    /** 0 narrow, 1 medium, 2 wide. */
    public int getWidth() {
        return width;
    }
}
