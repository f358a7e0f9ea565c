/*
 * Wraps one row of a laid-out line group as a visitable cell and reports its position relative to
 * an origin packed into a single long, with x in the low and y in the high 32 bits. accept
 * brackets up to three content areas between visitCellStart and visitCellEnd. Each non-empty area
 * is visited as two fragments: its leading area first, then its body, whose top is pushed down by
 * the leading area's height. Layout lengths are thousandths of a point, so getLeft and getTop
 * divide by 1000, while getRelativeY and the boxes stay in layout units.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;

final class CellLayout extends LayoutEntity
{
    // Packs x in the low and y in the high 32 bits.
    private long offset = 0;
    private int columnIndex;

    /**
     * The origin arrives already packed and the column index is stored as given, so callers decide
     * both.
     */
    CellLayout(LayoutItem row, long origin, int columnIndex)
    {
        super(row);
        this.offset = origin;
        this.columnIndex = columnIndex;
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception
    {
        LineElement row = (LineElement)this.element;
        visitor.visitCellStart(this);
        acceptContent(visitor, row.getFirstChild());
        acceptContent(visitor, row.getMainArea());
        acceptContent(visitor, row.getTrailingArea());
        visitor.visitCellEnd(this);
    }

    private static void acceptContent(LayoutVisitor visitor, ContentArea span) throws Exception
    {
        if (span != null && !span.isEmpty())
        {
            // The leading area is moved onto the span's own x and y before it is visited, so its
            // coordinates start where the span does; this changes the area itself, not a copy.
            span.getLeadingArea().placeX(span.getX());
            span.getLeadingArea().placeY(span.getY());

            LayoutEntity fragment = new LayoutEntity(span.getLeadingArea());
            visitor.visitFragmentStart(fragment);
            acceptContent(visitor, span.getLeadingArea().getFirstChild());
            visitor.visitFragmentEnd(fragment);

            fragment = new LayoutEntity(span);
            // Example: a leading area 12000 units tall moves the body fragment's top down by 12.0
            // points.
            fragment.setTop(fragment.getTop() + span.getLeadingArea().getHeight() / 1000.0F);
            visitor.visitFragmentStart(fragment);
            acceptContent(visitor, span.getFirstChild());
            visitor.visitFragmentEnd(fragment);
        }
    }

    /**
     * Returns Integer.MIN_VALUE unless the row is neither a marker nor empty and its parent's
     * column format has spacing. Otherwise half the spacing at the outer line's index is taken off
     * the relative x, or added to the relative right edge for a reversed row. Example: relative x
     * 5000, width 20000, spacing 600 gives 4700, or 25300 when reversed.
     */
    final int getSpacingBefore() throws Exception
    {
        int ret;
        LineElement row = (LineElement)this.element;
        if (!row.isMarker() && !row.isEmpty())
        {
            CellFrame head = (CellFrame)row.getParent();
            if (((ColumnFormat)head.getFormat()).hasSpacing())
            {
                ret = this.element.getX() - (int)this.offset;
                CellFrame frame = (CellFrame)row.getParent();
                int[] fa = ((ColumnFormat)frame.getFormat()).getSpacings();
                int fua = ((LineElement)row.outer).getIndex();
                int adj = fa[fua] / 2;
                if (row.isReversed())
                {
                    return ret + this.element.getWidth() + adj;
                }
                else
                {
                    return ret - adj;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    final int getColumnIndex()
    {
        return this.columnIndex;
    }

    @Override
    final float getLeft() throws Exception
    {
        // Casting the packed offset to int keeps only its low 32 bits, the origin's x.
        return (this.element.getX() - (int)this.offset) / 1000.0F;
    }

    @Override
    final float getTop() throws Exception
    {
        return getRelativeY() / 1000.0F;
    }

    final int getRelativeY() throws Exception
    {
        // Shifting right by 32 and truncating gives the origin's y from the packed offset.
        return this.element.getY() - (int)(this.offset >> 32);
    }

    final Rectangle getRelativeBox(WidthCache cache) throws Exception
    {
        // Only the cached box's position is shifted by the origin; its width and height are kept.
        Rectangle b = cache.getLayoutBox().getRectangle();
        return new Rectangle(b.getX() - (int)this.offset, b.getY() - (int)(this.offset >> 32), b.getWidth(), b.getHeight());
    }

    /**
     * The box an item of the column was laid out in, relative to the column's origin.
     */
    final com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 getItemBounds(WidthCache cache) throws Exception
    {
        Rectangle b = getRelativeBox(cache);
        return new com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2(b.getX(), b.getY(), b.getWidth(), b.getHeight());
    }
}
