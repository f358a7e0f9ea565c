/*
 * Makes a shape's content visitable and reports its box in points by dividing layout units by
 * 1000. A null element gives zero for every measure and makes accept do nothing. getBounds spans
 * the container's full width starting at minus the shape's left edge, so its origin is the
 * container's left edge in the shape's own coordinates. getClipRect returns that same box.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

final class ShapeBox extends LayoutEntity
{
    private CellPart container;

    ShapeBox(LayoutItem content, CellPart container)
    {
        super(content);
        this.container = container;
    }

    @Override
    final float getLeft() throws Exception
    {
        return this.element == null ? 0.0F : this.element.getX() / 1000.0F;
    }

    @Override
    final float getWidth() throws Exception
    {
        return this.element == null ? 0.0F : this.element.getWidth() / 1000.0F;
    }

    @Override
    final float getTop() throws Exception
    {
        return this.element == null ? 0.0F : this.element.getY() / 1000.0F;
    }

    @Override
    final float getHeight() throws Exception
    {
        return this.element == null ? 0.0F : this.element.getHeight() / 1000.0F;
    }

    @Override
    final RectangleF getBounds() throws Exception
    {
        // Example: a shape at x 36000 in a container 612000 wide gives a box starting at -36.0
        // with a width of 612.0 and the shape's own height.
        return new RectangleF(-this.getLeft(), 0.0F, this.container.getWidth() / 1000.0F, this.getHeight());
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception
    {
        if (this.element == null)
        {
            return;
        }
        ShapeContent shape = (ShapeContent)this.element;
        visitor.visitShapeStart(this);
        this.acceptNode(visitor, shape.getFirstChild());
        visitor.visitShapeEnd(this);
    }

    final boolean isHeader()
    {
        return ((ShapeContent)this.element).isHeader();
    }

    /**
     * The box of the header or footer, across its container, in the shape's own coordinates.
     */
    @Override
    final com.belvovio.watermark.internal.util.BrushTransform getClipRect() throws Exception
    {
        RectangleF bounds = this.getBounds();
        return new com.belvovio.watermark.internal.util.BrushTransform(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }
}
