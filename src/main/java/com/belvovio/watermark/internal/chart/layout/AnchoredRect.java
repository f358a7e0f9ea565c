/*
 * Holds a rectangle's size and position plus a start column and start row, which are copied from
 * the given anchor once, at construction.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.s;

class AnchoredRect extends Rect
{
    private final float startCol;
    public final float getStartCol()
    {
        return startCol;
    }

    private final float startRow;
    public final float getStartRow()
    {
        return startRow;
    }

    public AnchoredRect(float width, float height, float left, float top, s startAnchor)
    {
        super(width, height, left, top);

        startCol = startAnchor.if__2();
        startRow = startAnchor.for_();
    }
}
