package com.belvovio.watermark.internal.core.engine.pdf.internal.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import java.util.ArrayList;
import java.util.List;

/**
 * A subpath of a path: its figures in order.
 */
public class StampSegment {
    private final List<Object> figures = new ArrayList<Object>();

    public Object getItem(int index) {
        return this.figures.get(index);
    }

    public void remove(Object figure) {
        this.figures.remove(figure);
    }

    /**
     * Adds a rectangle figure (a copy of the rectangle).
     */
    public void addRectangle(LayoutResult rectangle) {
        this.figures.add(rectangle.copy());
    }
}
