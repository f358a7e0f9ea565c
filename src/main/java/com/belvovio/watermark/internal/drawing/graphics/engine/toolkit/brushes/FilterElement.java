/*
 * Holds the single colour of a solid paint; unlike a stroke's colour, it can be replaced after
 * construction through setColor.
 */
package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/** A paint of one colour. */
public class FilterElement extends FilterNode {
    private FilterUtils color;

    public FilterElement(FilterUtils color) {
        this.color = color;
    }

    public FilterUtils getColor() {
        return this.color;
    }

    public void setColor(FilterUtils value) {
        this.color = value;
    }
}
