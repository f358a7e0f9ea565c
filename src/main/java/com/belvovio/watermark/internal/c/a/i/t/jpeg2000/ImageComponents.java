package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/** The image a JPEG 2000 reader decodes, as far as its component count. */
public class ImageComponents {
    private long componentCount;

    public long getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(long value) {
        this.componentCount = value;
    }

    private int colorSpace;

    /** The enumerated colour space of the JP2 colour specification box (ISO/IEC 15444-1 I.5.3.3), 0 when none gives it. */
    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int value) {
        this.colorSpace = value;
    }
}
