package com.belvovio.watermark.internal.c.a.i.t.graphics;

/** What a path group is filled with under its own brush: one colour, as a glyph run's background. */
public class FilterElement {
    private final FilterUtils fill;

    public FilterElement(FilterUtils fill) {
        this.fill = fill;
    }

    public FilterUtils getFill() {
        return fill;
    }
}
