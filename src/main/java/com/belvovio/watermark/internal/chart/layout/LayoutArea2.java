package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * The box of a marker symbol (c:marker, ECMA-376 Part 1, 21.2.2.106) that a line or radar series
 * layout places at a point: the subclass works out the symbol's size in the area it is laid out
 * in (setTextBoundsArea), which becomes the box's width and height (the names setLineWidth and
 * setDashStyle carry them), the series layout centres the box on the point, and the box is
 * drawn by the subclass (drawBorders) when visible.
 */
abstract class LayoutArea2 extends ChartLayout3
{
    protected LayoutArea2()
    {
    }

    /**
     * The kind of the symbol drawn.
     */
    public abstract int getSymbolKind();

    /**
     * Works out the symbol's size in the area the box is laid out in.
     */
    protected abstract void setTextBoundsArea(SizeValue area);

    /**
     * Draws the symbol in its box.
     */
    protected abstract void drawBorders();

    /**
     * Applies a state of the symbol; the box has none of its own.
     */
    public void applyState(boolean flag)
    {
    }

    /**
     * The width of the symbol's box (the symbol's size across).
     */
    protected final void setLineWidth(int value)
    {
        setWidth(value);
    }

    /**
     * The height of the symbol's box (the symbol's size down).
     */
    protected final void setDashStyle(int value)
    {
        setHeight(value);
    }

    /**
     * The box on the chart.
     */
    final FloatRectangle getBounds()
    {
        return new FloatRectangle(getLeft(), getTop(), getWidth(), getHeight());
    }

    /**
     * The centre of the box on the chart.
     */
    final FloatPoint getCenter()
    {
        return new FloatPoint(getLeft() + getWidth() / 2.0F, getTop() + getHeight() / 2.0F);
    }

    /**
     * The box the symbol's box is placed in.
     */
    final ChartLayout3 getParentArea()
    {
        return getParent();
    }

    @Override
    protected void layout(SizeValue area)
    {
        setTextBoundsArea(area);
    }

    @Override
    protected void render()
    {
        if (isVisible())
        {
            drawBorders();
        }
    }
}
