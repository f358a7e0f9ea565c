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
}
