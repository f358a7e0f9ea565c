package com.belvovio.watermark.internal.lib.core.pd.internal.css;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.FieldEndNode;
import com.belvovio.watermark.internal.c.a.pd.internal.util.Guard;

/**
 * A page box (CSS Paged Media, @page): its size, width first, and its margins.
 */
public class Annotation {
    private final Size size;
    private final FieldEndNode margins;

    /**
     * A page of that size with every margin auto.
     */
    public Annotation(Size size) {
        this(size, new FieldEndNode());
    }

    public Annotation(Size size, FieldEndNode margins) {
        Guard.notNull(size, "size");
        Guard.notNull(margins, "margins");
        this.size = size;
        this.margins = margins;
    }

    public Size getSize() {
        return size;
    }

    /** The page's size, as getSize gives it. */
    public Size getBorder() {
        return getSize();
    }

    /** The page's margins, as getMargins gives them. */
    public FieldEndNode getPadding() {
        return getMargins();
    }

    public FieldEndNode getMargins() {
        return margins;
    }
}
