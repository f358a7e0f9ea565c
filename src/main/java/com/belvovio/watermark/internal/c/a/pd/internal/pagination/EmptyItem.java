package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * The positions of a box that stand for no content of a child.
 */
public final class EmptyItem {
    private EmptyItem() {
    }

    /**
     * A position at a break between boxes whose spaces meet there (XSL-FO 1.1 4.3.1): it goes to
     * the box that follows, which adds the resolved space.
     */
    public static class Marker extends LayoutItem {
        public Marker(LayoutBox box) {
            super(box);
        }
    }
}
