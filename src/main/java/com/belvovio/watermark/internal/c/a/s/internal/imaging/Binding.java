/*
 * Abstract holder for a palette and a PointD transform. Each is a plain field, read and replaced
 * through its getter and setter, and both are null until set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

public abstract class Binding {

    private com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette data;

    public com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette getData() {
        return data;
    }

    public void setData(com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette value) {
        data = value;
    }

    private PointD transform;

    /**
     * Protected, so only subclasses create instances.
     */
    protected Binding() {
    }

    public PointD getTransform() {
        return transform;
    }

    public void setTransform(PointD value) {
        transform = value;
    }
}
