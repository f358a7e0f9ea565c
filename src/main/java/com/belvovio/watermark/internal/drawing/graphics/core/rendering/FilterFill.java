package com.belvovio.watermark.internal.drawing.graphics.core.rendering;

import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement;

/** A solid pen of one unit in one colour (ARGB) that a path group is drawn with. */
public class FilterFill extends PenElement {
    public FilterFill(FilterUtils color) {
        super(new java.awt.Color(color.getArgb(), true), 1f, 0);
    }
}
