package com.belvovio.watermark.internal.c.a.pd.internal.pen;

/**
 * A line end as a pen's settings give it: its style (10 none, 17 and 18 the round and triangle
 * caps, the others custom shapes such as arrows, circles and diamonds), its size index (0 to 5,
 * each 1.5 times the one before), its scale, its inset, its placement (1 turned back along the
 * line) and whether its outline is closed.
 */
public class LineEnd {
    private static final LineEnd DEFAULT = new LineEnd(10, 1, 1.0f, 0.0f, 0, true);

    private int style;
    private int size;
    private float scale;
    private float inset;
    private int placement;
    private boolean closed;

    public LineEnd(int style, int size, float scale, float inset, int placement, boolean closed) {
        this.style = style;
        this.size = size;
        this.scale = scale;
        this.inset = inset;
        this.placement = placement;
        this.closed = closed;
    }

    /** No line end: style 10, the middle size, scale 1, no inset, a closed outline. */
    public static LineEnd getDefault() {
        return DEFAULT.copy();
    }

    public static boolean areEqual(LineEnd a, LineEnd b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.style == b.style && a.size == b.size && a.scale == b.scale && a.inset == b.inset
                && a.placement == b.placement && a.closed == b.closed;
    }

    public LineEnd copy() {
        return new LineEnd(this.style, this.size, this.scale, this.inset, this.placement, this.closed);
    }

    public void copyTo(LineEnd target) {
        target.style = this.style;
        target.size = this.size;
        target.scale = this.scale;
        target.inset = this.inset;
        target.placement = this.placement;
        target.closed = this.closed;
    }

    public int getStyle() {
        return this.style;
    }

    public int getSize() {
        return this.size;
    }

    public float getScale() {
        return this.scale;
    }

    public float getInset() {
        return this.inset;
    }

    public int getPlacement() {
        return this.placement;
    }

    public boolean isClosed() {
        return this.closed;
    }
}
