/*
 * Positions the flexible children of a layout node along one direction, chosen by the arrange
 * mode, and can fold them into two alternating columns when a stack mode runs across that
 * direction. arrange picks one of three paths: stacked placement (arrangeStacked),
 * overlap-avoiding placement (arrangeWithoutOverlap) for parents on side 3 or 4, or plain
 * sequential placement (arrangeLinear). Each path moves children only by calling translate on
 * their styles, so offsets add to whatever shift a child already has. The parent is then fitted to
 * its content and aligned, and every mode value is read from LayoutSettings through getSettings.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.core.chart.layout.internal.runtime.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

class ElementLayout extends LayoutBase {
    static {
        // Runs once when the class is loaded, so the Point2 factory is registered before any
        // instance method runs.
        TypeUtils.registerFactory(Point2.class, new ObjectFactory() {
            public Point2 createPoint() {
                return new Point2();
            }

            @Override
            public Object createInstance() { return createPoint(); }
        });
    }

    @Override
    public boolean isDirectionCode(int sideCode) {
        // Only side codes 29 and 30 count as direction codes here; 28 and 4, which applySpacing
        // also scales, do not.
        return sideCode == 29 || sideCode == 30;
    }

    @Override
    public void applySpacing(LayoutNode rootNode, double spacing) {
        // Multiplies the root's values under keys 30, 29, 28 and 4 by spacing; scaleChildren
        // scales the same key set on a node after scaling its children.
        rootNode.scaleValues(spacing, 30, 29, 28, 4);
    }

    @Override
    public boolean scaleChildren(LayoutNode node, Size box) {
        // Takes the smaller of the two box-to-style ratios so both dimensions fit; e.g. a 100x50
        // box over a 200x200 style gives min(0.5, 0.25) = 0.25.
        double scale = MathUtils.minDouble(box.getWidth() / node.getStyle().getWidth3(), box.getHeight() / node.getStyle().getHeight3());
        if (canScale(scale)) {
            Iterator<LayoutNode> tempVar = node.getChildren().getIterator();
            try {
                // Children's values under keys 61 and 15 are scaled first; the node's own keys are
                // scaled after the loop.
                while (tempVar.hasNext())
                    tempVar.next().scaleValues(scale, 61, 15);
            }
            finally {
                // The iterator is disposed only when it implements Disposable, and the finally
                // block runs even if scaling a child throws.
                if (TypeUtils.isInstanceOf(tempVar, Disposable.class)) {
                    ((Disposable)tempVar).dispose();
                }
            }
            node.scaleValues(scale, 30, 29, 28, 4);
            // true reports that scaling happened; when canScale rejects the factor, false is
            // returned and no value is changed.
            return true;
        }

        return false;
    }

    @Override
    public boolean arrange(LayoutNode parentNode) {
        // Arrange mode 0 turns arrangement off entirely, but the method still returns true.
        if (getSettings().getArrangeMode() != 0) {
            ResizableList<LayoutNode> childs = parentNode.getFlexibleChildren();
            // With no flexible children nothing is moved, and the parent is neither fitted nor
            // aligned.
            if (childs.size() > 0) {
                // Value 29 is the padding between siblings, and value 28 is the second padding
                // passed to arrangeStacked.
                double padding = parentNode.getValue(29);
                // Modes 1 and 4 are vertical, 2 and 3 horizontal; the stacked path is taken only
                // when a stack mode is set and runs across the arrange direction, e.g. arrange 2
                // with stack 4.
                boolean siblingsVertical = getSettings().getArrangeMode() == 4 || getSettings().getArrangeMode() == 1;
                boolean subSiblingsVertical = getSettings().getStackMode() == 4 || getSettings().getStackMode() == 1;
                if (getSettings().getStackMode() != 0 && siblingsVertical != subSiblingsVertical) {
                    Vector stackDelta = arrangeStacked(childs, padding, parentNode.getValue(28)).copy();

                    // The offset returned by arrangeStacked is cached on the parent style, its X
                    // part under key 4 and its Y part under key 5.
                    parentNode.getStyle().setCachedValue(4, stackDelta.getDeltaX());
                    parentNode.getStyle().setCachedValue(5, stackDelta.getDeltaY());
                }
                else {

                    // Parents on side 3 or 4 get overlap-avoiding placement; every other side gets
                    // plain linear placement.
                    int parentSide = parentNode.getSideIndex(getSideKey());
                    boolean isTopBottom = parentSide == 3 || parentSide == 4;
                    Size doneSize = parentNode.getStyle().getExtent(true).copy();

                    // Alignment runs before placement; both only translate, so each child keeps
                    // its alignment shift and the placement offset is added to it.
                    alignItems(childs, getSettings().getArrangeMode(), getSettings().getAlignMode(), doneSize.getWidth(), doneSize.getHeight());
                    if (isTopBottom) {
                        arrangeWithoutOverlap(childs, padding);
                    }
                    else {
                        arrangeLinear(childs, padding);
                    }
                }

                // Fitting has to follow placement so the parent's extent covers the children's
                // final positions before content alignment.
                parentNode.getStyle().fitToContent();
                alignContent(parentNode, getSettings().getHorizontalAlign(), getSettings().getVerticalAlign());
            }
        }
        return true;
    }

    /**
     * Arrange subsibling in optimal tile-like order.
     * Returns offset of the wrapped blocks.
     */
    private Vector arrangeStacked(ICollectionView<LayoutNode> childs, double hPadding, double vPadding) {
        // Even-index children form the first column and odd-index children the second; these four
        // values are each column's widest and tallest scaled sizes.
        double maxWidth = 0;
        double maxHeight = 0;
        double maxWidth1 = 0;
        double maxHeight1 = 0;

        ResizableList<LayoutNode> group1;
        ResizableList<LayoutNode> group2;
        int count = childs.size();

        // looking for extents of columns
        int listCapacity = TypeUtils.castToInt(MathUtils.ceiling(childs.size() / 2.0), 14);
        group1 = new ResizableList<LayoutNode> (listCapacity);
        group2 = new ResizableList<LayoutNode> (listCapacity);
        for (int i = 0; i < count; i++) {
            LayoutNode node = childs.get_Item(i);
            double stepWidth = node.getStyle().getScaledWidth();
            double stepHeight = node.getStyle().getScaledHeight();

            if (i % 2 == 0) {
                if (maxWidth < stepWidth) {
                    maxWidth = stepWidth;
                }
                if (maxHeight < stepHeight) {
                    maxHeight = stepHeight;
                }
                group1.addItem(node);
            }
            else {
                if (maxWidth1 < stepWidth) {
                    maxWidth1 = stepWidth;
                }
                if (maxHeight1 < stepHeight) {
                    maxHeight1 = stepHeight;
                }
                group2.addItem(node);
            }
        }

        // calculate offsets
        double xOffset = 0;
        double yOffset = 0;

        int i = 0;
        // Holds one origin per child, indexed like childs and filled in by the row loop below.
        Point2[] blocks = (Point2[])(Point2[])ArrayUtil.unwrap(ArrayUtil.newArray(TypeUtils.typeOf(Point2.class), count));
        // Each pass handles one row of at most two children, at i and i+1.
        while (i < count) {
            double rowHeight = 0;
            double rowWidth = 0;

            // looking for extent of blocks row
            int j = i;
            // rowWidth and rowHeight become the largest scaled size among this row's children and
            // are used to step to the next row.
            for (int k = 0; k < 2 && j < count; k++, j++) {
                LayoutNode node = childs.get_Item(j);
                ShapeNode tempVar = node.getStyle();

                ShapeNode nodeStyle = tempVar;
                if (rowWidth < nodeStyle.getScaledWidth()) {
                    rowWidth = nodeStyle.getScaledWidth();
                }

                if (rowHeight < nodeStyle.getScaledHeight()) {
                    rowHeight = nodeStyle.getScaledHeight();
                }
            }

            // arrange row
            int k = 0;
            while (k < 2 && i < count) {
                childs.get_Item(i).getStyle();

                // The first slot of a row uses the first column's extents and the second slot uses
                // the second's, so cells line up across rows.
                double columnWidth = k == 0 ? maxWidth : maxWidth1;
                double columnHeight = k == 0 ? maxHeight : maxHeight1;

                // Modes 2 and 4 place the block and then advance, while modes 1 and 3 step back by
                // the column size first, so those directions grow into negative coordinates; e.g.
                // mode 3 with column width 40 and padding 5 puts the block at -40 and moves
                // xOffset to -45.
                switch (getSettings().getArrangeMode()) {
                    case 1: {
                        double yTemp = yOffset - columnHeight;
                        blocks[i] = new Point2(xOffset, yTemp);
                        yOffset = yTemp - vPadding;
                        break;
                    }

                    case 2:
                        blocks[i] = new Point2(xOffset, yOffset);
                        xOffset += (columnWidth + vPadding);
                        break;

                    case 3: {
                        double xTemp = xOffset - columnWidth;
                        blocks[i] = new Point2(xTemp, yOffset);
                        xOffset = xTemp - vPadding;
                        break;
                    }

                    case 4:
                        blocks[i] = new Point2(xOffset, yOffset);
                        yOffset += (columnHeight + vPadding);
                        break;
                }

                k++;
                i++;
            }


            // stacking block
            switch (getSettings().getStackMode()) {
                case 1:
                    xOffset = 0;
                    yOffset -= (rowHeight + hPadding);
                    break;

                case 2:
                    yOffset = 0;
                    xOffset += (rowWidth + hPadding);
                    break;

                case 3:
                    yOffset = 0;
                    xOffset -= (rowWidth + hPadding);
                    break;

                case 4:
                    xOffset = 0;
                    yOffset += (rowHeight + hPadding);
                    break;
            }
        }

        // Takes the bounds of all block origins; subtracting their left and top moves the smallest
        // origin to 0, e.g. x origins -45 and 0 become 0 and 45.
        Ellipse blocksExtent = PointSet.create(blocks).getBounds();

        // arrange blocks
        for (int idx = 0; idx < count; idx++) {
            Point2 blockOffset = blocks[idx].duplicate();
            childs.get_Item(idx).getStyle().translate(blockOffset.getX() - blocksExtent.getLeft(), blockOffset.getY()
                    - blocksExtent.getTop());
        }

        // Each column is aligned within its own maximum extent, using the stack direction.
        alignItems(group1, getSettings().getStackMode(), getSettings().getAlignMode(), maxWidth, maxHeight);
        alignItems(group2, getSettings().getStackMode(), getSettings().getAlignMode(), maxWidth1, maxHeight1);

        // pair of elements arranging
        ResizableList<LayoutNode> childPair = new ResizableList<LayoutNode>();
        // Each full pair of adjacent children is aligned to the pair's larger size using the wrap
        // mode; with an odd count the last child has no partner and is skipped.
        for (int idx = 0; idx + 1 < count; idx += 2) {
            LayoutNode node1 = childs.get_Item(idx);
            LayoutNode node2 = childs.get_Item(idx + 1);

            childPair.clear();
            childPair.addItem(node1);
            childPair.addItem(node2);

            double mWidth = MathUtils.maxDouble(node1.getStyle().getScaledWidth(), node2.getStyle()
                    .getScaledWidth());
            double mHeight = MathUtils.maxDouble(node1.getStyle().getScaledHeight(), node2.getStyle()
                    .getScaledHeight());

            alignItems(childPair, getSettings().getArrangeMode(), getSettings().getWrapMode(), mWidth, mHeight);
        }

        // calculate resulting offset
        switch (getSettings().getArrangeMode()) {
            case 2:
                return new Vector(maxWidth + vPadding / 2, 0);
            case 3:
                return new Vector(maxWidth1 + vPadding / 2, 0);
            case 4:
                return new Vector(0, maxHeight + vPadding / 2);
            case 1:
                return new Vector(0, maxHeight1 + vPadding / 2);
            default:
                return new Vector();
        }
    }

    /**
     * Place child elements one after another along the arrange direction.
     */
    private void arrangeLinear(ICollectionView<LayoutNode> childs, double padding) {
        int arrangeMode = getSettings().getArrangeMode();
        double xOffset = 0;
        double yOffset = 0;

        // Modes 1 and 3 walk from the last child to the first, so the last child sits at offset 0
        // and the earlier ones follow it.
        boolean reverse = arrangeMode == 1 || arrangeMode == 3;
        int i = reverse ? childs.size() - 1 : 0;
        int step = reverse ? -1 : 1;
        while (reverse ? i >= 0 : i < childs.size()) {
            ShapeNode childStyle = childs.get_Item(i).getStyle();

            switch (arrangeMode) {
                case 2:
                case 3:
                    childStyle.translate(xOffset, yOffset);
                    // The child is moved by the running offset, which then grows by its scaled
                    // size plus padding; e.g. widths 30 and 20 with padding 5 place them at 0 and
                    // 35.
                    xOffset += childStyle.getScaledWidth() + padding;
                    break;

                case 4:
                case 1:
                    childStyle.translate(xOffset, yOffset);
                    yOffset += childStyle.getScaledHeight() + padding;
                    break;
            }

            i += step;
        }
    }

    /**
     * Place child elements in a row without overlapping: each next child is
     * shifted past the rectangles of the children placed before it.
     */
    private void arrangeWithoutOverlap(ICollectionView<LayoutNode> childs, double step) {
        // Gathers the rectangles of every child placed so far and only grows, so each next child
        // is measured against all earlier ones.
        ResizableList<Ellipse> neighbors;
        neighbors = new ResizableList<Ellipse>();

        double xOffset = 0;
        double yOffset = 0;
        int arrangeMode = getSettings().getArrangeMode();
        boolean vertical = arrangeMode == 4 || arrangeMode == 1;
        boolean reverse = arrangeMode == 1 || arrangeMode == 3;

        int i = reverse ? childs.size() - 1 : 0;
        int step1 = reverse ? -1 : 1;
        while (reverse ? i >= 0 : i < childs.size()) {
            LayoutNode node = childs.get_Item(i);

            node.getStyle().translate(xOffset, yOffset);
            // The last child in walk order is placed without working out a further offset.
            if (reverse ? i + step1 >= 0 : i + step1 < childs.size()) {
                neighbors.addCollection(ArrayUtil.toList(node.getStyle().getAllRects()));

                if (vertical) {
                    // The offset is replaced, not added to: it becomes step plus the overlap
                    // distance of the next child's current rectangles against all placed ones, and
                    // the offset on the other axis stays 0.
                    yOffset = step + getVerticalOffset(neighbors, ArrayUtil.toList(childs.get_Item(i + step1).getStyle().getAllRects()));
                }
                else {
                    xOffset = step + getHorizontalOffset(neighbors, ArrayUtil.toList(childs.get_Item(i + step1).getStyle().getAllRects()));
                }
            }

            i += step1;
        }
    }

    /**
     * Align items to the right edge (vertical arrangement) or the bottom edge
     * (horizontal arrangement) of the given extent, depending on the align mode.
     */
    private static void alignItems(ICollectionView<LayoutNode> items, int arrangeMode, int alignMode, double maxWidth, double maxHeight) {
        // Only two combinations move anything: vertical with align mode 4, or horizontal with
        // align mode 2; any other pair leaves the items where they are.
        boolean vertical = arrangeMode == 4 || arrangeMode == 1;
        boolean horizontal = arrangeMode == 2 || arrangeMode == 3;

        if (vertical && alignMode == 4) {
            Iterator<LayoutNode> tempVar2 = items.iterator();
            try {
                while (tempVar2.hasNext()) {
                    LayoutNode node = tempVar2.next();
                    // Shifts by the space left over, e.g. extent 50 and width 30 move the item 20
                    // to the right.
                    node.getStyle().translate(maxWidth - node.getStyle().getScaledWidth(), 0);
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(tempVar2, Disposable.class)) {
                    ((Disposable)tempVar2).dispose();
                }
            }
        }
        else if (horizontal && alignMode == 2) {
            Iterator<LayoutNode> tempVar4 = items.iterator();
            try {
                while (tempVar4.hasNext()) {
                    LayoutNode node = tempVar4.next();
                    // Same rule on the vertical axis: the item is shifted down so its bottom meets
                    // maxHeight.
                    node.getStyle().translate(0, maxHeight - node.getStyle().getScaledHeight());
                }
            }
            finally {
                if (TypeUtils.isInstanceOf(tempVar4, Disposable.class)) {
                    ((Disposable)tempVar4).dispose();
                }
            }
        }
    }

    /**
     * Largest distance from the top of the given rects to the bottom of the
     * horizontally overlapping items; 0 when nothing overlaps.
     */
    private static double getVerticalOffset(IList<Ellipse> items, IList<Ellipse> rects) {
        // Starts at the most negative double so the first overlap always replaces it; found tells
        // no overlap, which returns 0, apart from a real negative maximum.
        double max = -1.7976931348623157E308;
        boolean found = false;

        Iterator<Ellipse> tempVar = rects.iterator();
        try {
            while (tempVar.hasNext()) {
                Ellipse rect = tempVar.next();
                Iterator<Ellipse> tempVar2 = items.iterator();
                try {
                    while (tempVar2.hasNext()) {
                        Ellipse item = tempVar2.next();

                        // An item counts when rect's left or right edge lies inside the item's
                        // horizontal span, edges included; the distance is item bottom minus rect
                        // top, e.g. bottom 80 and top 50 give 30.
                        if ((rect.getLeft() >= item.getLeft() && rect.getLeft() <= item.getRight())
                                || (rect.getRight() >= item.getLeft() && rect.getRight() <= item.getRight())) {
                            max = MathUtils.maxDouble(max, item.getBottom() - rect.getTop());
                            found = true;
                        }
                    }
                }
                finally {
                    if (TypeUtils.isInstanceOf(tempVar2, Disposable.class)) {
                        ((Disposable)tempVar2).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable)tempVar).dispose();
            }
        }
        return (found ? max : 0.0);
    }

    /**
     * Largest distance from the left of the given rects to the right of the
     * vertically overlapping items; 0 when nothing overlaps.
     */
    private static double getHorizontalOffset(IList<Ellipse> items, IList<Ellipse> rects) {
        double max = -1.7976931348623157E308;
        boolean found = false;

        Iterator<Ellipse> tempVar = rects.iterator();
        try {
            while (tempVar.hasNext()) {
                Ellipse rect = tempVar.next();
                Iterator<Ellipse> tempVar2 = items.iterator();
                try {
                    while (tempVar2.hasNext()) {
                        Ellipse item = tempVar2.next();

                        if ((rect.getTop() >= item.getTop() && rect.getTop() <= item.getBottom())
                                || (rect.getBottom() >= item.getTop() && rect.getBottom() <= item.getBottom())) {
                            max = MathUtils.maxDouble(max, item.getRight() - rect.getLeft());
                            found = true;
                        }
                    }
                }
                finally {
                    if (TypeUtils.isInstanceOf(tempVar2, Disposable.class)) {
                        ((Disposable)tempVar2).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable)tempVar).dispose();
            }
        }
        return (found ? max : 0.0);
    }

    LayoutSettings getSettings() {
        // Casts the algorithm settings on each call, so they must have been built as
        // LayoutSettings.
        return (LayoutSettings)getAlgorithmSettings();
    }
}
