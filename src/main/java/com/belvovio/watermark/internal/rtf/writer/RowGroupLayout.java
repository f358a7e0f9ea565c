/*
 * Visits a line group by wrapping each of its lines in a CellLayout between visitStart and
 * visitEnd. Every cell gets the group's origin and the same column index, which is computed once
 * and kept in a field.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

final class RowGroupLayout extends LayoutEntity
{
    private int columnIndex = Integer.MIN_VALUE;

    RowGroupLayout(LayoutItem group)
    {
        super(group);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception
    {
        ArrayList<LineElement> rows;
        LineElement group = (LineElement)this.element;
        visitor.visitStart(this);
        rows = group.getLines();
        for (LineElement row : rows)
        {
            // The origin is read from the group element, not from the row, so every cell shares
            // it.
            long origin = this.element.getOrigin();
            // The column index is computed lazily on first use.
            if (this.columnIndex == Integer.MIN_VALUE)
            {
                this.columnIndex = LineElement.computeColumnIndex((LineElement)this.element);
            }
            new CellLayout(row, origin, this.columnIndex).accept(visitor);
        }
        visitor.visitEnd();
    }
}
