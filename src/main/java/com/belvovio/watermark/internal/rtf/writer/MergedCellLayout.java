/*
 * Makes a table cell visitable together with its role in a merge, and computes the cell's drawn
 * bounds and borders. The first constructor maps the column's merge kind to a merge type, using
 * whether the cell's container is leading for kinds 1 and 2. The second constructor marks the cell
 * as type 4 and shifts its position by the distance between the origin cell's container and its
 * own. Only types 1 and 4 count as first of a merge, and only those have their content visited.
 * resolveBorder and getCellBounds are static helpers that work on any cell.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;

final class MergedCellLayout extends LayoutEntity
{
    private int mergeType = 0;

    MergedCellLayout(TableCell2 content)
    {
        super(content);
        // Kind 0 gives 1 and kind 3 gives 3. Kind 1 gives 1 for a leading container and 2
        // otherwise, and kind 2 gives 3 for a leading container and 2 otherwise. Any other kind
        // throws IllegalStateException.
        switch (((TableColumn)((TableCell2)this.element).getParent()).getMergeKind())
        {
            case 0:
                this.mergeType = 1;
                break;
            case 1:
                this.mergeType = ((TableCell2)this.element).getContainer().isLeading() ? 1 : 2;
                break;
            case 2:
                this.mergeType = ((TableCell2)this.element).getContainer().isLeading() ? 3 : 2;
                break;
            case 3:
                this.mergeType = 3;
                break;
            default:
                throw new IllegalStateException("Unexpected cell merge type.");
        }
    }

    MergedCellLayout(TableCell2 content, TableCell2 origin) throws Exception
    {
        super(content);
        this.mergeType = 4;
        // Example: an origin container at x 50000 and its own at x 20000 lower the left by 30.0
        // points; the top is shifted the same way using y.
        this.setLeft(this.getLeft() - (((Cell)origin.getContainer()).getX() - this.element.getContainer().getX()) / 1000.0F);
        this.setTop(this.getTop() - (((Cell)origin.getContainer()).getY() - this.element.getContainer().getY()) / 1000.0F);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception
    {
        TableCell2 cell = (TableCell2)this.element;
        cell.isVirtual();
        // The pre and post visits always happen, but a cell that is not first of its merge is
        // visited without content.
        visitor.visitPre(this);
        if (this.isFirstOfMerge())
        {
            this.acceptNode(visitor, cell.getFirstChild());
            this.acceptNode(visitor, cell.getNestedContent(false));
        }
        visitor.visitPost(this);
    }

    @Override
    final RectangleF getBounds() throws Exception
    {
        RectangleF b = getCellBounds((TableCell2)this.element);
        // The cell box grows by one point on every side. Example: 10,10,100,20 becomes 9,9,102,22.
        return new RectangleF(b.getX() - 1.0F, b.getY() - 1.0F, b.getWidth() + 2.0F, b.getHeight() + 2.0F);
    }

    final boolean isMergeable()
    {
        return ((TableColumn)((TableCell2)this.element).getParent()).allowsMerge();
    }

    final BorderBox getBorderStyle()
    {
        TableCell2 data = (TableCell2)this.element;
        TableColumn column = (TableColumn)data.getParent();
        FillFormat fill = ((CellFormat3)column.getFormat()).getFill();
        BorderBox ret = new BorderBox();
        ret.setForegroundColor(fill.getForegroundColor());
        ret.setBackgroundColor(fill.getBackgroundColor());
        ret.setTexture(fill.getTexture());
        return ret;
    }

    final int getMergeType()
    {
        return this.mergeType;
    }

    final boolean isFirstOfMerge()
    {
        return this.mergeType == 1 || this.mergeType == 4;
    }

    /**
     * A non-null defValue is returned before anything else is looked up. Sides other than 0 and 3
     * come straight from the column's cell borders; sides 0 and 3 also take the merge into
     * account.
     */
    static BorderInfo resolveBorder(TableCell2 cell, int type, BorderInfo defValue)
    {
        TableColumn column = (TableColumn)cell.getParent();
        if (defValue != null)
        {
            return defValue;
        }

        CellStyle2 style = ((CellFormat3)column.getFormat()).getBorders();
        if (type != 3 && type != 0)
        {
            return RenderHelper.convertBorder(style.getBorder(type));
        }

        style = ((CellFormat3)((TableColumn)cell.getParent()).getFormat()).getBorders();
        boolean attributeUnset = !cell.fetchAttribute(7938).isSet();
        int cellMergeType = ((TableColumn)cell.getParent()).getMergeKind();
        boolean useOwnSide;
        BorderFormat mergedValue;

        // Side 3 uses the cell's own border only when its container is last and has nothing
        // following. For merge kinds 2 and 3 an inner cell gets an empty border, and the own side
        // reads the border from the merge end's column.
        if (type == 3)
        {
            useOwnSide = ((Cell)cell.getContainer()).isLast() && !((Cell)cell.getContainer()).hasFollowing();
            boolean merged = cellMergeType == 2 || cellMergeType == 3;
            if (!useOwnSide && merged)
            {
                mergedValue = BorderFormat.EMPTY;
            }
            else if (merged)
            {
                mergedValue = ((CellFormat3)((TableColumn)cell.getParent()).getMergeEnd().getFormat()).getBorders().getBorder(type);
            }
            else
            {
                mergedValue = ((CellFormat3)((TableColumn)cell.getParent()).getFormat()).getBorders().getBorder(type);
            }
        }
        else
        {
            // Sides other than 3 use the cell's own border when its container is first or
            // attribute 7938 is unset. For merge kinds 1 and 2 an inner cell gets an empty border,
            // and the own side reads the border from the merge start's column.
            useOwnSide = ((Cell)cell.getContainer()).isFirst() || attributeUnset;
            boolean merged = cellMergeType == 2 || cellMergeType == 1;
            if (!useOwnSide && merged)
            {
                mergedValue = BorderFormat.EMPTY;
            }
            else if (merged)
            {
                mergedValue = ((CellFormat3)((TableColumn)cell.getParent()).getMergeStart().getFormat()).getBorders().getBorder(type);
            }
            else
            {
                mergedValue = ((CellFormat3)((TableColumn)cell.getParent()).getFormat()).getBorders().getBorder(type);
            }
        }

        BorderFormat bf;
        // An inherited value is looked up in the table format of the column's parent: the
        // requested side when the cell uses its own side, and side 4 otherwise.
        if (!mergedValue.isInherited())
        {
            bf = mergedValue;
        }
        else
        {
            // Fall back to the table-level borders.
            style = ((ListLevel)((TableColumn)cell.getParent()).getParent()).getTableFormat().getBorders();
            bf = style.getBorder(useOwnSide ? type : 4);
        }

        return RenderHelper.convertBorder(bf);
    }

    static RectangleF getCellBounds(TableCell2 cell) throws Exception
    {
        // The merged height is used unless it exceeds the cell's own height and the content is to
        // be clipped. Example: a merged height of 40000 and a cell height of 25000 with clipping
        // give 25000, that is 25 points.
        int height = TableMetrics.computeMergedHeight(cell, false);
        if (height > cell.getHeight())
        {
            if (TableMetrics.shouldClipCellContent(cell))
            {
                height = cell.getHeight();
            }
        }
        RectangleF b = ColorUtils.toRectangleF(new Rectangle(0, 0, cell.getWidth(), height));

        ShapeGroup box = new ShapeGroup((Cell)cell.getContainer());
        // The box is placed at the cell's position in points plus the ShapeGroup offset of its
        // container.
        float left = cell.getX() / 1000.0F + box.getLeft();
        float top = cell.getY() / 1000.0F + box.getTop();
        return new RectangleF(b.getX() + left, b.getY() + top, b.getWidth(), b.getHeight());
    }
}
