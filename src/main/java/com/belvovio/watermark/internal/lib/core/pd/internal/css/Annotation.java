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

    public FieldEndNode getMargins() {
        return margins;
    }
}
