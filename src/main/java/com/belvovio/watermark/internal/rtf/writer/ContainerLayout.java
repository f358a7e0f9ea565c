/*
 * Makes a table visitable and answers questions about the border range held by the table's parent
 * node. accept walks the table through TableRowEnumerator until the end marker and turns each run
 * of consecutive entries sharing a parent block into one RowLayout, offset by the entry's x plus
 * the enumerator's indent in points. The edge queries compare the pages of the range's start and
 * end spans with the page being drawn. getBorderRects builds one rectangle per line the range
 * crosses, clamping the range to the given page when it continues onto others. The nesting level
 * is a plain field set from outside.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.common.RectangleList;

final class ContainerLayout extends LayoutEntity
{
    ContainerLayout(TableBlock table)
    {
        super(table);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception
    {
        // visitBefore and visitAfter bracket every row visit, even when the table yields no rows.
        visitor.visitBefore(this);
        CellBorder top = null;
        TableBlock table = (TableBlock)this.element;
        TableRowEnumerator enumerator = new TableRowEnumerator(table);
        while (true)
        {
            // The loop stops either when the enumerator runs out or when it reaches the table's
            // end marker, so the marker itself is never laid out.
            if (enumerator.moveNext() && enumerator.getCurrent() != table.getEndMarker())
            {
                // Only the first line of each parent block is laid out.
                if (top == null || (BlockNode)enumerator.getCurrent().getParent() != (BlockNode)top.getParent())
                {
                    top = enumerator.getCurrent();
                    RowLayout l = new RowLayout(enumerator.getCurrent());
                    int contentX = enumerator.getCurrent().getX();
                    int indent = enumerator.getIndent();
                    // Example: an entry at x 72000 with an indent of 18000 gets a content offset
                    // of 90.0 points.
                    l.setContentOffset(toPoints(shift(contentX, indent)));
                    l.accept(visitor);
                    continue;
                }
                continue;
            }
            break;
        }
        visitor.visitAfter(this);
    }

    @Override
    final RectangleF getBounds() throws Exception
    {
        // The bounds sit at the entity's own origin and only carry its width and height.
        return new RectangleF(0.0F, 0.0F, this.getWidth(), this.getHeight());
    }

    private BorderRange getBorderInfo()
    {
        return (BorderRange)((TableNode)this.element.getParent()).getBorders();
    }

    /**
     * With no end span the edge is always drawn; otherwise it is drawn only on the page that holds
     * the end span.
     */
    final boolean hasLeftEdge(PageElement page)
    {
        BorderRange bi = this.getBorderInfo();
        if (bi.getEndSpan() == null)
        {
            return true;
        }
        return bi.getEndSpan().getPage() == (CellPart)page.element;
    }

    /**
     * With no start span the edge is always drawn; otherwise it is drawn only on the page that
     * holds the start span.
     */
    final boolean hasRightEdge(PageElement page)
    {
        BorderRange bi = this.getBorderInfo();
        if (bi.getStartSpan() == null)
        {
            return true;
        }
        return bi.getStartSpan().getPage() == (CellPart)page.element;
    }

    /**
     * With no start span the result is a single rectangle built from the range's own location and
     * size, whatever the page. Otherwise start and end are first moved onto the given page if they
     * lie elsewhere, and then each line from the start span's line to the end span's line adds at
     * most one rectangle.
     */
    final RectangleList getBorderRects(PageElement page) throws Exception
    {
        BorderRange bi = this.getBorderInfo();
        Span leftMark = bi.getStartSpan();
        Span rightMark = bi.getEndSpan();
        if (leftMark == null)
        {
            RectangleList result = new RectangleList();
            // A location packs x in the low and y in the high 32 bits.
            long xy = bi.getLocation();
            result.setCapacity(1);
            result.add(ColorUtils.toRectangleF(new Rectangle((int)xy, (int)(bi.getContainer().getLocation() >> 32), bi.getWidth(), bi.getHeight())));
            return result;
        }
        // A start on another page is replaced by the first span of the first line on this page:
        // when the span belongs to a cell, the following cells are walked through next until one
        // lies on this page; otherwise the page part's first line is used.
        if (leftMark.getPage() != (CellPart)page.element)
        {
            TableCell2 cell = leftMark.getCell();
            if (cell != null)
            {
                do
                {
                    cell = (TableCell2)cell.next;
                }
                while (cell.getPage() != (CellPart)page.element);
                CellBorder left = cell.getFirstLine();
                leftMark = (Span)left.getFirstChild();
            }
            else
            {
                CellPart part = (CellPart)page.element;
                CellBorder first = ((PagePart)part).getFirstLine();
                leftMark = (Span)first.getFirstChild();
            }
        }
        bi.getEndSpan().getPage();
        bi.getPage();
        // Likewise an end on another page is replaced by the last span of a last line: that of the
        // start span's cell when the range has a cell, or else the page part's last line.
        if (rightMark.getPage() != (CellPart)page.element)
        {
            CellBorder last;
            if (bi.getCell() != null)
            {
                last = leftMark.getCell().getLastLine();
            }
            else
            {
                CellPart part = (CellPart)page.element;
                last = ((PagePart)part).getLastLine();
            }
            rightMark = (Span)last.getLastChild();
        }
        leftMark.getPage();
        rightMark.getPage();
        Span leftRun = leftMark;
        Span rightRun = rightMark;
        RectangleList result = new RectangleList();

        CellBorder cb0 = leftRun.getLine();
        while (cb0 != null)
        {
            // Lines whose last span has either of these two kinds add no rectangle, but the walk
            // still goes on past them.
            if (((Span)cb0.getLastChild()).getKind() != 21586 && ((Span)cb0.getLastChild()).getKind() != 21595)
            {
                // Only the start and end lines are cut at the range's own spans; lines in between
                // run from their first to their last span.
                Span l0r0 = cb0 == leftRun.getLine() ? leftRun : (Span)cb0.getFirstChild();
                Span l1r0 = cb0 == rightRun.getLine() ? rightRun : (Span)cb0.getLastChild();
                // The rectangle's width runs from the left span's x to the right span's right
                // edge, and its height is the left span's.
                result.add(ColorUtils.toRectangleF(new Rectangle((int)l0r0.getLocation(), (int)(l0r0.getLocation() >> 32), l1r0.getRight() - l0r0.getX(), l0r0.getHeight())));
            }
            // The end line stops the walk even if more lines follow it.
            if (cb0 == rightRun.getLine())
            {
                break;
            }

            BlockNode parent = (BlockNode)cb0.getParent();
            CellBorder cb1 = null;
            // The next line is reached through the span after this line's last span; when there is
            // none, cb0 becomes null and the loop ends.
            if (null != ((Span)cb0.getLastChild()).next)
            {
                Span next = (Span)cb0.getLastChild();
                next = (Span)next.next;
                cb1 = next.getLine();
            }
            cb0 = cb1;
        }

        return result;
    }

    final boolean hasLeftBorder()
    {
        return this.getBorderInfo().isLeftBorderShown();
    }

    final boolean hasRightBorder()
    {
        return this.getBorderInfo().isRightBorderShown();
    }

    /**
     * How deep the table is nested in other tables' cells (MS-DOC itap, 0 for a table in the
     * body), as the renderer finds it when the table starts.
     */
    final void setNestingLevel(int value)
    {
        this.nestingLevel = value;
    }

    final int getNestingLevel()
    {
        return this.nestingLevel;
    }

    private int nestingLevel;

    /**
     * A line's x moved by the indent of its paragraph: where its content starts.
     */
    private static int shift(int x, int indent)
    {
        return x + indent;
    }

    /**
     * A length of the layout (thousandths of a point) in points.
     */
    private static float toPoints(int value)
    {
        return value / 1000.0F;
    }
}
