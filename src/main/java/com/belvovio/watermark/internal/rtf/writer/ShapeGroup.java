/*
 * Places a cell element's content for the RTF writer. Positions are measured against a lazily
 * cached origin element, and coordinates kept in thousandths are divided by 1000. accept walks the
 * cell's child cells through the visitor between a begin call and an end call. getOutlinePath
 * builds a transformed group once, from the heading-row renderings plus a rectangle path for the
 * first cell, but only when the enclosing group is auto-sized.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.util.GroupNode;
import com.belvovio.watermark.internal.util.Matrix;
import com.belvovio.watermark.internal.util.PathNode;
import com.belvovio.watermark.internal.util.PackedPoint;

final class ShapeGroup extends LayoutElement2 {

    ShapeGroup(LayoutElement parent) {
        super(parent);
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        // Begin and end are always sent. The child cells are enumerated and wrapped in
        // MergedCellLayout only when the height is positive, so an empty group emits just the
        // pair.
        boolean hasContent = getHeight() > 0;
        visitor.visitBegin(this);
        if (hasContent)
            for (CellEnumerator cells = CellEnumerator.create(
                    (Cell)element); cells.moveNext();)
                ((MergedCellLayout)(new MergedCellLayout((TableCell2)cells.getCurrent())))
                    .accept(visitor);
        visitor.visitEnd(this);
    }

    /**
     * Packed point with x in the low 32 bits and y in the high 32 bits, as getLeft and getTop read
     * it. Integer.MIN_VALUE in the low half marks it as not yet computed.
     */
    private long origin = ColorUtils.packPoint(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private GroupNode outlinePath;

    @Override
    final float getLeft() throws Exception {
        // Example: cell x 72000 with origin x 12000 gives (72000 - 12000) / 1000 = 60.0.
        return (((Cell)element).getX() - (int)getOrigin()) / 1000f;
    }

    @Override
    final float getTop() throws Exception {
        return (((Cell)element).getY() - (int)(getOrigin() >> 32) +
            ((Cell)element).getOffsetY()) / 1000f;
    }

    final GroupNode getOutlinePath() throws Exception {
        // The result is cached once built. When the group is not auto-sized the result is null,
        // and the check runs again on the next call.
        if (outlinePath == null) {
            ListLevel cellContent = (ListLevel)((Cell)element).getRow();
            ColumnWidthNode title = (ColumnWidthNode)cellContent.getParentGroup();
            if (!title.isAutoSized()) {
                outlinePath = null;
            } else {
                GroupNode frame = new GroupNode();
                for (ListLevel row = (ListLevel)title.getFirstChild();
                    row != null && row.getProperties().isHeading(); row = (ListLevel)row.getNextSibling())
                    frame.addChild((GroupNode)row.getFirstChildElement().getRendering());

                Cell firstCell = (Cell)((ListLevel)title.getFirstChild()).getFirstChildElement();
                // Offset from the first cell to its container box origin, packed as integers
                // before toFloatPoint turns it into the form whose low half is read as float bits
                // below.
                long realOrigin = ColorUtils.packPoint(
                    firstCell.getContainerBox().getOriginX() - firstCell.getX(),
                    firstCell.getContainerBox().getOriginY() - firstCell.getY());
                long origin = ColorUtils.toFloatPoint(realOrigin);

                frame.setTransform(new Matrix());
                frame.getTransform().translate(Float.intBitsToFloat((int)origin), PackedPoint.getY(origin), 1);
                // The first cell's rectangle is computed with the negated y offset, then shifted
                // left by the x offset to cancel the frame's x translation.
                BrushTransform cellRect = ColorUtils.toFloatRectangle(TableMetrics.computeCellRect(
                    (LayoutElement)((ListLevel)title.getFirstChild()).getFirstCell(),
                    -(int)(realOrigin >> 32), title.computeChildWidthSum()));
                cellRect.offset(-Float.intBitsToFloat((int)origin), 0);
                frame.addChild(PathNode.fromRectangle(cellRect));
                outlinePath = frame;
            }

            if (outlinePath != null) {
                // Applied after the origin translation, this moves the whole outline up by the
                // child width sum in thousandths; for example, 24000 moves it by 24.0.
                float offsetY = title.computeChildWidthSum() / 1000f;
                outlinePath.getTransform().translate(
                    0,
                    -offsetY,
                    1);
            }
        }
        return outlinePath;
    }

    private long getOrigin() throws Exception {
        // Only the low (x) half is compared with the sentinel.
        if ((int)origin == Integer.MIN_VALUE) {
            origin = ColorUtils.packPoint(
                ((Cell)element).getOriginElement().getX(),
                ((Cell)element).getOriginElement().getY());
        }
        return origin;
    }
}
