/*
 * Lays out a node's data children (shape node type 1) as a grid of labels that can fill lines in a
 * snake order, and shrinks the grid when it does not fit the node's area. arrange pairs each data
 * child with the sibling its shape names as next node and picks row and column counts by one of
 * three strategies. It measures the grid through measureLayout, which writes every item's left and
 * top as a side effect. The fit scale from createPlacement then sizes and offsets the node and
 * positions each child, and can rescale the children and their linked siblings through
 * LabelItem.applyLayout. resolveOverlaps separately copies limited constraint values onto index
 * 30, the index arrange reads as the cell gap.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Struct;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import java.util.Iterator;
import com.belvovio.watermark.internal.drawing.Size;

class OverlapResolver extends LayoutBase {
    @Override
    public boolean isTargetIndex(int index) {
        return index == 30;
    }

    @Override
    public void applyOffset(LayoutNode node, double value) {
        node.scaleValue(value, 30);
    }

    @Override
    public boolean resolveOverlaps(LayoutNode node) {
        // The flag is and-ed per constraint, so the result is true unless some override leaves the
        // node's value at that type equal to the limited value.
        boolean allUnchanged = true;

        if (node.getConstraints() != null) {
            // Constraints whose first item is missing or is not a data node are skipped.
            for (LayoutTreeConstraintNode entry : node.getConstraints().getItems()) {
                LayoutNode child = entry.getFirstItem(node);
                if (child == null || !isAllowedChildType(child)) {
                    continue;
                }

                // The reference value is the child's effective value for the constraint's
                // reference type, multiplied by the node's limit for this constraint.
                double safeLimit = node.getConstraintLimit(entry);
                double limitedValue = child.getEffectiveValue(entry.getRefType()) * safeLimit;

                // For a primary handle with a negative limit, a nonzero style preset on the child
                // replaces the effective value: key 10 for a constraint of type 61, key 11
                // otherwise, which are the keys LabelItem.applyLayout writes.
                if (GeometryHelper.isPrimaryHandle(entry.getRefType()) && safeLimit < 0) {
                    int templateKey = entry.getType() == 61 ? 10 : 11;
                    double pres = child.getStyle().getStyleValue(templateKey);
                    if (pres != 0) {
                        limitedValue = pres * safeLimit;
                    }
                }

                // A value is written only if it passes isWithin against the child's base value,
                // scaled the same way, and against the node's current value, and only for operator
                // 2 on target index 30.
                if (isWithin(limitedValue, child.getBaseValue(entry.getRefType()) * safeLimit)) {
                    double current = node.getValue(entry.getType());
                    if (entry.getOp() == 2 && isWithin(limitedValue, current) && isTargetIndex(entry.getType())) {
                        node.setOverrideValue(entry.getType(), limitedValue);
                        allUnchanged &= node.getValue(entry.getType()) != limitedValue;
                    }
                }
            }
        }

        return allUnchanged;
    }

    @Override
    public boolean arrange(LayoutNode node) {
        // Each data child becomes a LabelItem in child order, and that order is the fill order of
        // the grid.
        ResizableList<LabelItem> items = new ResizableList<LabelItem>();
        Iterator children = node.getChildren().getIterator();
        try {
            while (children.hasNext()) {
                LayoutNode kid = (LayoutNode) children.next();
                if (kid.getShape().getNodeType() == 1) {
                    items.addItem(new LabelItem(findParentNode(kid, node.getChildren()), kid));
                }
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, so an exception
            // in the loop cannot skip the cleanup; each later iteration repeats this pattern.
            if (Operators.is(children, IDisposable.class)) {
                ((IDisposable) children).dispose();
            }
        }

        // With no data children nothing is placed and the layout counts as settled; this also
        // keeps measureLayout from reading item 0 of an empty list.
        if (items.size() == 0) {
            return true;
        }

        // Index 30 is the gap between cells, and index 0 is the factor passed on as the line
        // shift.
        double margin = node.getValue(30);
        // The area starts as value 61 by value 15, then the flow axis is reduced by values 3 and
        // 14 and kept at least 1, so createPlacement never divides into a zero or negative bound;
        // for example 61=200, 3=20, 14=30 in vertical mode gives a height of 150.
        Size boundary = new Size(node.getValue(61), node.getValue(15));
        if (getSettings().isVertical()) {
            boundary.setHeight(MathUtils.maxDouble(1.0, node.getValue(61) - node.getValue(3) - node.getValue(14)));
        } else {
            boundary.setWidth(MathUtils.maxDouble(1.0, node.getValue(15) - node.getValue(3) - node.getValue(14)));
        }

        Placement layout = new Placement();
        // Mode 1 uses the squarest grid, mode 2 a fixed count from the settings (at least 1), and
        // any other mode the shrink search; each strategy's final measuring leaves the item
        // positions read below.
        switch (getSettings().getLayoutMode()) {
            case 1:
                gridPlacement(items, boundary.copy(), margin, node.getValue(0)).copyTo(layout);
                break;
            case 2:
                placeByCount(items, boundary.copy(), margin, node.getValue(0), MathUtils.maxInt(1, getSettings().getCount())).copyTo(layout);
                break;
            default:
                searchPlacement(items, boundary.copy(), margin, node.getValue(0)).copyTo(layout);
                break;
        }

        // Placement.getWidth and getHeight return the measured size multiplied by the fit scale.
        node.getStyle().setHeight(layout.getHeight());
        node.getStyle().setWidth(layout.getWidth());
        if (getSettings().isVertical()) {
            node.getStyle().setOffsetX(MathUtils.maxDouble(1.0, node.getValue(61) - node.getValue(3) - node.getValue(14)));
            node.getStyle().setOffsetY(node.getValue(15));
        } else {
            node.getStyle().setOffsetX(node.getValue(61));
            node.getStyle().setOffsetY(MathUtils.maxDouble(1.0, node.getValue(15) - node.getValue(3) - node.getValue(14)));
        }

        applyLayout(node, getSettings().getGapX(), getSettings().getGapY());

        // Positions come from the last measureLayout call, the one inside createPlacement, so they
        // match the chosen counts at item scale 1.
        Iterator markers = items.getIterator();
        try {
            while (markers.hasNext()) {
                LabelItem marker = (LabelItem) markers.next();
                marker.getNode().getStyle().setPosition(new Vector(marker.getLeft(), marker.getTop()));
            }
        } finally {
            if (Operators.is(markers, IDisposable.class)) {
                ((IDisposable) markers).dispose();
            }
        }

        // When isNearZero accepts the placement scale, index 30 and every item are rescaled,
        // applyLayout writes the new sizes to each node and its linked sibling, pending changes
        // are flushed, and false is returned.
        if (isNearZero(layout.getScale())) {
            node.scaleValue(layout.getScale(), 30);
            Iterator scaled = items.getIterator();
            try {
                while (scaled.hasNext()) {
                    LabelItem marker = (LabelItem) scaled.next();
                    marker.setScale(layout.getScale());
                    marker.applyLayout();
                }
            } finally {
                if (Operators.is(scaled, IDisposable.class)) {
                    ((IDisposable) scaled).dispose();
                }
            }

            node.flushPending();
            return false;
        }

        return true;
    }

    /**
     * Whether a constraint's reference node takes part in the snake: a node of type 1 (a data
     * node), the children arrange lays out.
     */
    private boolean isAllowedChildType(LayoutNode child) {
        return child.getShape().getNodeType() == 1;
    }

    /**
     * Returns the sibling whose shape is the data node's next node, comparing shapes by reference,
     * or null when the node is not a data node, has no next node, or no sibling owns that shape.
     */
    private LayoutNode findParentNode(LayoutNode node, ResizableList<LayoutNode> children) {
        MathNode parentShape;
        if (node.getShape().getNodeType() == 1 && (parentShape = node.getShape().getNextNode()) != null) {
            Iterator iterator = children.getIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode x = (LayoutNode) iterator.next();
                    if (x.getShape() == parentShape) {
                        return x;
                    }
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return null;
    }

    /**
     * Looks for the largest grid that fits at a common item scale, starting at scale 1 and
     * shrinking until every item has a cell. remaining counts items still without a cell: a 1 by 1
     * grid holds one, each step on the first axis adds one cell, and each step on the second adds
     * a whole line. For 5 items in horizontal mode with room for 3 columns, col grows to 3
     * (remaining 2), then row grows to 2 (remaining 2-3=-1), and the search ends.
     */
    private Placement searchPlacement(ResizableList<LabelItem> items, Size area, double gap, double shift) {
        int col = 1;
        int row = 1;
        double globalScale = 1.0;
        int remaining = items.size();
        while (remaining > 0) {
            // Each pass restarts from a 1 by 1 grid at the current scale.
            remaining = items.size() - 1;
            col = 1;
            row = 1;
            // Scales are written only after the first shrink; before that the items keep their
            // initial scale of 1.
            if (globalScale != 1.0) {
                Iterator iterator = items.getIterator();
                try {
                    while (iterator.hasNext()) {
                        ((LabelItem) iterator.next()).setScale(globalScale);
                    }
                } finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            double scaledGap = gap * globalScale;
            // best holds the last measured size, and an overflowing candidate stays in it, which
            // ends the growing loop.
            Size best = measureLayout(items, col, row, scaledGap, shift).copy();
            if (getSettings().isVertical()) {
                // Vertical flow grows row first, one item per step, then col, each step placing
                // row items.
                while (remaining > 0 && best.getHeight() <= area.getHeight()) {
                    measureLayout(items, col, row + 1, scaledGap, shift).copyTo(best);
                    if (best.getHeight() <= area.getHeight()) {
                        ++row;
                        --remaining;
                    }
                }

                while (remaining > 0 && best.getWidth() <= area.getWidth()) {
                    measureLayout(items, col + 1, row, scaledGap, shift).copyTo(best);
                    if (best.getWidth() <= area.getWidth()) {
                        ++col;
                        remaining -= row;
                    }
                }
            } else {
                // Horizontal flow grows col first, one item per step, then row, each step placing
                // col items.
                while (remaining > 0 && best.getWidth() <= area.getWidth()) {
                    measureLayout(items, col + 1, row, scaledGap, shift).copyTo(best);
                    if (best.getWidth() <= area.getWidth()) {
                        ++col;
                        --remaining;
                    }
                }

                while (remaining > 0 && best.getHeight() <= area.getHeight()) {
                    measureLayout(items, col, row + 1, scaledGap, shift).copyTo(best);
                    if (best.getHeight() <= area.getHeight()) {
                        ++row;
                        remaining -= col;
                    }
                }
            }

            if (remaining > 0) {
                // Not everything fits: shrink by the better of the two next grid candidates.
                Size h = measureLayout(items, col, row + 1, scaledGap, shift).copy();
                Size v = measureLayout(items, col + 1, row, scaledGap, shift).copy();
                // For example, if the row+1 candidate measures 120 by 80 in a 100 by 100 area, its
                // ratio is min(0.83, 1.25) = 0.83, and the scale is multiplied by the larger of
                // the two candidates' ratios.
                globalScale *= MathUtils.maxDouble(MathUtils.minDouble(area.getWidth() / v.getWidth(), area.getHeight() / v.getHeight()), MathUtils.minDouble(area.getWidth() / h.getWidth(), area.getHeight() / h.getHeight()));
            }
        }

        // Scales go back to 1 before the final measure, and createPlacement then computes its own
        // scale from the unscaled gap and sizes.
        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                ((LabelItem) iterator.next()).resetScale();
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return createPlacement(items, col, row, gap, shift, area.copy());
    }

    /**
     * Finds the squarest grid with at least as many cells as items by growing the counts in turn.
     * For 5 items in horizontal mode this goes 1x1, col 2, row 2, col 3, ending at 3 columns by 2
     * rows; vertical mode grows row first and ends at 2 columns by 3 rows. A single item keeps 1
     * by 1.
     */
    private Placement gridPlacement(ResizableList<LabelItem> items, Size area, double gap, double shift) {
        int row = 1;
        int col = 1;
        while (col * row < items.size()) {
            if (getSettings().isVertical()) {
                if (row > col) {
                    ++col;
                    continue;
                }

                ++row;
                continue;
            }

            if (col > row) {
                ++row;
                continue;
            }

            ++col;
        }

        return createPlacement(items, col, row, gap, shift, area.copy());
    }

    /**
     * Uses c cells per line, capped at the item count, and enough lines for the rest, with
     * vertical mode swapping the two; 7 items with c=3 give 3 by 3, and the last line holds one
     * item. c must be positive, and arrange passes at least 1.
     */
    private Placement placeByCount(ResizableList<LabelItem> items, Size area, double gap, double shift, int c) {
        int col = MathUtils.minInt(c, items.size());
        int row = Operators.toInt(MathUtils.ceiling((double) items.size() / c), 14);
        if (getSettings().isVertical()) {
            return createPlacement(items, row, col, gap, shift, area.copy());
        }

        return createPlacement(items, col, row, gap, shift, area.copy());
    }

    /**
     * Measures the grid at the given counts and takes the scale that fits the measured size into
     * the area, never above 1; a 200 by 100 grid in a 150 by 100 area gives min(1, 0.75, 1) =
     * 0.75. The Placement keeps the unscaled size.
     */
    private Placement createPlacement(ResizableList<LabelItem> items, int row, int col, double gap, double offset, Size area) {
        Size metrics = measureLayout(items, row, col, gap, offset).copy();
        double scale = MathUtils.minDouble(1.0, MathUtils.minDouble(area.getWidth() / metrics.getWidth(), area.getHeight() / metrics.getHeight()));
        return new Placement(col, row, scale, metrics.copy());
    }

    /**
     * Compact mode drops the shift; otherwise the line shift is the factor times the first item's
     * scaled size plus its linked sibling's (widths in vertical mode, heights otherwise). Item 0
     * is read, so the list must not be empty.
     */
    private Size measureLayout(ResizableList<LabelItem> items, int row, int col, double gap, double shift) {
        if (getSettings().isCompact()) {
            shift = 0.0;
        }

        if (getSettings().isVertical()) {
            return packHorizontal(items, row, col, gap, shift * (items.get_Item(0).getScaledWidth() + items.get_Item(0).getPrevScaledWidth()));
        }

        return packVertical(items, row, col, gap, shift * (items.get_Item(0).getScaledHeight() + items.get_Item(0).getPrevScaledHeight()));
    }

    /**
     * Places row lines of up to col items, advancing along x within a line and stacking lines
     * along y. It writes each item's left and top and returns the widest line plus its accumulated
     * shift as the width, and the total height including gaps.
     */
    private Size packHorizontal(ResizableList<LabelItem> items, int row, int col, double gap, double shift) {
        // Growth direction codes 0 and 2 run forward horizontally, 0 and 1 run downward.
        boolean direction = getSettings().getDirection() == 0 || getSettings().getDirection() == 2;
        boolean downward = getSettings().getDirection() == 0 || getSettings().getDirection() == 1;
        double maxWidth = 0.0;
        double totalHeight = 0.0;
        double shiftTotal = 0.0;
        double totalsH = 0.0;
        double totalsV = 0.0;
        // targetH and targetV track the smallest left and top given out; reversed lines and upward
        // growth can make these negative, and the final pass subtracts them.
        double targetH = Double.MAX_VALUE;
        double targetV = Double.MAX_VALUE;
        int index = 0;
        for (int c = 0; c < row && index < items.size(); ++c) {
            boolean order = c % 2 == 0;
            // An even line runs in the forward direction; an odd line reverses only when
            // alternation is off, which gives the snake order.
            order = !getSettings().isAlternating() && !order ? !direction : direction;
            double fsumH = 0.0;
            double fsumW = 0.0;
            int firstIndex = index;
            int remaining = col;
            int itemIndex = 0;
            while (itemIndex < remaining && index < items.size()) {
                // Each item except the last in a line also reserves its linked sibling's width,
                // the same rule sumWidths uses.
                double incrementWidth = items.get_Item(index).getScaledWidth() + (itemIndex < remaining - 1 ? items.get_Item(index).getPrevScaledWidth() : 0.0);
                fsumW += incrementWidth;
                fsumH = MathUtils.maxDouble(fsumH, items.get_Item(index).getScaledHeight());
                items.get_Item(index).setLeft(totalsH);
                items.get_Item(index).setTop(totalsV);
                if (totalsH < targetH) {
                    targetH = totalsH;
                }

                if (totalsV < targetV) {
                    targetV = totalsV;
                }

                if (order) {
                    totalsH += incrementWidth;
                } else {
                    // Running backward, the cursor moves left by this item's sibling width and by
                    // the next item's width, so the next item ends where this one starts.
                    if (itemIndex < remaining - 1) {
                        totalsH -= items.get_Item(index).getPrevScaledWidth();
                    }

                    if (index + 1 < items.size()) {
                        totalsH -= items.get_Item(index + 1).getScaledWidth();
                    }
                }

                ++index;

                ++itemIndex;
            }

            // The items of the finished line are aligned within the line height before the gap is
            // added.
            shiftTops(items, firstIndex, col, fsumH);
            if (c != row - 1) {
                fsumH += gap;
            }

            if (downward) {
                totalsV += fsumH;
            } else {
                if (c != row - 1) {
                    totalsV -= gap;
                }

                totalsV -= maxHeightOf(items, index, col);
            }

            // The total height adds each line's height and every gap except the last.
            totalHeight += fsumH;
            if (fsumW + shiftTotal > maxWidth) {
                maxWidth = fsumW + shiftTotal;
            }

            if (getSettings().isAlternating()) {
                totalsH -= order ? fsumW : -fsumW;
            } else if (index < items.size()) {
                totalsH -= (order ? 1 : -1) * items.get_Item(index).getScaledWidth();
            }

            // Compact mode centres the next line on this one by half the width difference;
            // otherwise the line shift applies, and shiftTotal, which widens the reported bounds,
            // accumulates only when alternating.
            if (getSettings().isCompact()) {
                double offset = (order ? 1 : -1) * (fsumW - sumWidths(items, index, MathUtils.minInt(col, items.size() - index))) / 2.0;
                totalsH += getSettings().isAlternating() ? offset : -offset;
            } else {
                double delta = order ? shift : -shift;
                totalsH += getSettings().isAlternating() ? delta : -delta;
                if (getSettings().isAlternating()) {
                    shiftTotal += shift;
                } else {
                    shiftTotal = shift;
                }
            }
        }

        // Subtracting the smallest coordinates moves the top-left item to 0; a first line at top 0
        // plus a line grown upward to -50 shifts everything down by 50.
        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                LabelItem item = (LabelItem) iterator.next();
                item.setLeft(item.getLeft() - targetH);
                item.setTop(item.getTop() - targetV);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new Size(maxWidth, totalHeight);
    }

    /**
     * Mirrors packHorizontal with the axes swapped: col columns of up to row items, advancing
     * along y within a column and placing columns along x. It returns the total width including
     * gaps and the tallest column plus its shift.
     */
    private Size packVertical(ResizableList<LabelItem> items, int row, int col, double gap, double shift) {
        // Growth direction codes 0 and 2 run forward horizontally, 0 and 1 run downward.
        boolean direction = getSettings().getDirection() == 0 || getSettings().getDirection() == 2;
        boolean downward = getSettings().getDirection() == 0 || getSettings().getDirection() == 1;
        double totalWidth = 0.0;
        double maxHeight = 0.0;
        double shiftTotal = 0.0;
        double totalsH = 0.0;
        double totalsV = 0.0;
        double targetH = Double.MAX_VALUE;
        double targetV = Double.MAX_VALUE;
        int index = 0;
        for (int r = 0; r < col && index < items.size(); ++r) {
            boolean order = r % 2 == 0;
            // Even columns run in the downward direction; odd ones reverse only when alternation
            // is off.
            order = !getSettings().isAlternating() && !order ? !downward : downward;
            double fsumW = 0.0;
            double fsumH = 0.0;
            int firstIndex = index;
            int remaining = row;
            int itemIndex = 0;
            while (itemIndex < remaining && index < items.size()) {
                double incrementHeight = items.get_Item(index).getScaledHeight() + (itemIndex < remaining - 1 ? items.get_Item(index).getPrevScaledHeight() : 0.0);
                fsumH += incrementHeight;
                fsumW = MathUtils.maxDouble(fsumW, items.get_Item(index).getScaledWidth());
                items.get_Item(index).setLeft(totalsH);
                items.get_Item(index).setTop(totalsV);
                if (totalsH < targetH) {
                    targetH = totalsH;
                }

                if (totalsV < targetV) {
                    targetV = totalsV;
                }

                if (order) {
                    totalsV += incrementHeight;
                } else {
                    if (itemIndex < remaining - 1) {
                        totalsV -= items.get_Item(index).getPrevScaledHeight();
                    }

                    if (index + 1 < items.size()) {
                        totalsV -= items.get_Item(index + 1).getScaledHeight();
                    }
                }

                ++index;

                ++itemIndex;
            }

            shiftLefts(items, firstIndex, row, fsumW);
            if (r != col - 1) {
                fsumW += gap;
            }

            if (direction) {
                totalsH += fsumW;
            } else {
                // Columns growing to the left move the cursor by the gap and by the widest of up
                // to col following items.
                if (r != col - 1) {
                    totalsH -= gap;
                }

                totalsH -= maxWidthOf(items, index, col);
            }

            totalWidth += fsumW;
            if (fsumH + shiftTotal > maxHeight) {
                maxHeight = fsumH + shiftTotal;
            }

            // Cursor return or snake step as in packHorizontal, along y.
            if (getSettings().isAlternating()) {
                totalsV -= order ? fsumH : -fsumH;
            } else if (index < items.size()) {
                totalsV -= (order ? 1 : -1) * items.get_Item(index).getScaledHeight();
            }

            // Compact mode centres the next column vertically on this one by half the height
            // difference.
            if (getSettings().isCompact()) {
                double offset = (order ? 1 : -1) * (fsumH - sumHeights(items, index, MathUtils.minInt(row, items.size() - index))) / 2.0;
                totalsV += getSettings().isAlternating() ? offset : -offset;
            } else {
                double delta = order ? shift : -shift;
                totalsV += getSettings().isAlternating() ? delta : -delta;
                if (getSettings().isAlternating()) {
                    shiftTotal += shift;
                } else {
                    shiftTotal = shift;
                }
            }
        }

        // Moves the grid so its smallest left and top become 0.
        Iterator iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                LabelItem item = (LabelItem) iterator.next();
                item.setLeft(item.getLeft() - targetH);
                item.setTop(item.getTop() - targetV);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new Size(totalWidth, maxHeight);
    }

    /**
     * Moves up to count items from index down within a line of the given height: alignment 3 puts
     * them at the bottom, 2 centres them, and any other value leaves them at the top. A 30-high
     * item in a 40-high line moves 10 for bottom or 5 for centre.
     */
    private void shiftTops(ResizableList<LabelItem> items, int index, int count, double height) {
        int i = 0;
        while (i < count && index < items.size()) {
            double diff;
            diff = 0.0;
            if (getSettings().getAlignY() == 3) {
                diff = height - items.get_Item(index).getScaledHeight();
            } else if (getSettings().getAlignY() == 2) {
                diff = (height - items.get_Item(index).getScaledHeight()) / 2.0;
            }

            items.get_Item(index).setTop(items.get_Item(index).getTop() + diff);
            ++index;
            ++i;
        }
    }

    /**
     * Horizontal counterpart of shiftTops, where alignment 3 puts items at the right and 2 centres
     * them.
     */
    private void shiftLefts(ResizableList<LabelItem> items, int index, int count, double width) {
        int i = 0;
        while (i < count && index < items.size()) {
            double diff;
            diff = 0.0;
            if (getSettings().getAlignX() == 3) {
                diff = width - items.get_Item(index).getScaledWidth();
            } else if (getSettings().getAlignX() == 2) {
                diff = (width - items.get_Item(index).getScaledWidth()) / 2.0;
            }

            items.get_Item(index).setLeft(items.get_Item(index).getLeft() + diff);
            ++index;
            ++i;
        }
    }

    /**
     * Returns the tallest scaled height among up to count items from index, or 0 when index is
     * past the end.
     */
    private static double maxHeightOf(ResizableList<LabelItem> items, int index, int count) {
        double m = 0.0;
        int i = 0;
        while (i < count && index < items.size()) {
            if (items.get_Item(index).getScaledHeight() > m) {
                m = items.get_Item(index).getScaledHeight();
            }

            ++index;
            ++i;
        }

        return m;
    }

    /**
     * Returns the widest scaled width among up to count items from index, or 0 when index is past
     * the end.
     */
    private static double maxWidthOf(ResizableList<LabelItem> items, int index, int count) {
        double m = 0.0;
        int i = 0;
        while (i < count && index < items.size()) {
            if (items.get_Item(index).getScaledWidth() > m) {
                m = items.get_Item(index).getScaledWidth();
            }

            ++index;
            ++i;
        }

        return m;
    }

    /**
     * Returns the width a run of up to count items takes, adding each sibling width except at
     * position count-1; two 10-wide items with 4-wide siblings give 10+4+10 = 24.
     */
    private static double sumWidths(ResizableList<LabelItem> items, int index, int count) {
        double s = 0.0;
        int i = 0;
        while (i < count && index < items.size()) {
            s += items.get_Item(index).getScaledWidth() + (i < count - 1 ? items.get_Item(index).getPrevScaledWidth() : 0.0);
            ++index;
            ++i;
        }

        return s;
    }

    /**
     * Returns the height a run of up to count items takes, by the same rule as sumWidths.
     */
    private static double sumHeights(ResizableList<LabelItem> items, int index, int count) {
        double s = 0.0;
        int i = 0;
        while (i < count && index < items.size()) {
            s += items.get_Item(index).getScaledHeight() + (i < count - 1 ? items.get_Item(index).getPrevScaledHeight() : 0.0);
            ++index;
            ++i;
        }

        return s;
    }

    /**
     * The inherited settings must be FlowSettings, or the cast throws ClassCastException.
     */
    FlowSettings getSettings() {
        return (FlowSettings) getLayoutSettings();
    }

    /**
     * Per-child record: the unscaled sizes of the node and its linked sibling are captured once,
     * every scaled getter multiplies by the one current scale, and left and top are written by the
     * pack methods and read by arrange.
     */
    private static class LabelItem {
        private LayoutNode node;
        private double left;
        private double top;
        private double scale;
        private double itemWidth;
        private double itemHeight;
        private double prevWidth;
        private double prevHeight;
        private LayoutNode previous;

        public final double getLeft() {
            return this.left;
        }

        public final void setLeft(double value) {
            this.left = value;
        }

        public final double getTop() {
            return this.top;
        }

        public final void setTop(double value) {
            this.top = value;
        }

        public final double getScaledWidth() {
            return this.itemWidth * this.scale;
        }

        public final double getScaledHeight() {
            return this.itemHeight * this.scale;
        }

        public final double getPrevScaledWidth() {
            return this.prevWidth * this.scale;
        }

        public final double getPrevScaledHeight() {
            return this.prevHeight * this.scale;
        }

        public final LayoutNode getNode() {
            return this.node;
        }

        public LabelItem(LayoutNode previous, LayoutNode node) {
            this.node = node;
            this.previous = previous;
            this.itemWidth = node.getStyle().getWidth();
            this.itemHeight = node.getStyle().getHeight();
            // Without a linked sibling the sibling sizes stay 0, so the item reserves no extra
            // room.
            if (previous != null) {
                this.prevWidth = previous.getStyle().getWidth();
                this.prevHeight = previous.getStyle().getHeight();
            }

            this.scale = 1.0;
        }

        public final void setScale(double value) {
            scale = value;
        }

        public final void resetScale() {
            scale = 1.0;
        }

        /**
         * When style value 12 is nonzero, GeometryHelper.fitAspectRatio against the base size
         * gives two factors: w for index 15, and h for index 61, plus 32 and 18 when isNearZero
         * accepts the height ratio. Keys 11 and 10 then get the unscaled height times w and the
         * unscaled width times h. Otherwise 61 and 15 take the plain scale, and keys 11 and 10
         * take the scaled height and width.
         */
        public final void applyLayout() {
            double numr = node.getStyle().getStyleValue(12);
            if (numr != 0) {
                Size fit = GeometryHelper.fitAspectRatio(numr, node.getStyle().getBaseWidth(), node.getStyle().getBaseHeight()).copy();
                double h = fit.getHeight() / node.getStyle().getBaseWidth() * scale;
                double w = fit.getWidth() / node.getStyle().getBaseHeight() * scale;
                node.scaleValue(w, 15);
                node.scaleValue(h, 61);
                if (LayoutBase.isNearZero(fit.getHeight() / node.getStyle().getBaseWidth())) {
                    node.scaleValue(h, 32);
                    node.scaleValue(h, 18);
                }

                node.getStyle().setStyleValue(11, itemHeight * w);
                node.getStyle().setStyleValue(10, itemWidth * h);
            } else {
                node.scaleValues(scale, 61, 15);
                node.getStyle().setStyleValue(11, this.getScaledHeight());
                node.getStyle().setStyleValue(10, this.getScaledWidth());
            }

            // In both branches the linked sibling is scaled by the plain scale on indices 61 and
            // 15.
            if (previous != null) {
                previous.scaleValues(scale, 61, 15);
            }

        }
    }

    /**
     * Value holder for a chosen grid: the two counts, the fit scale and the unscaled measured
     * size. copyTo writes into the destination's own Size, so a copy does not share the size
     * object.
     */
    private static class Placement extends Struct {
        private int column;
        private int row;
        private double scale;
        private Size size = new Size();

        public Placement() {
        }

        public final double getScale() {
            return scale;
        }

        public final double getHeight() {
            return size.getHeight() * scale;
        }

        public final double getWidth() {
            return size.getWidth() * scale;
        }

        public Placement(int column, int row, double scale, Size size) {
            this.column = column;
            this.row = row;
            this.scale = scale;
            size.copyTo(this.size);
        }

        public void copyTo(Placement destination) {
            destination.column = column;
            destination.row = row;
            destination.scale = scale;
            size.copyTo(destination.size);
        }

        public Placement copy() {
            Placement target = new Placement();
            copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * Counts and scale are compared exactly, and the size with equalsNullSafe.
         */
        private boolean sameAs(Placement target) {
            return target.column == column && target.row == row && target.scale == scale && ObjectHelper.equalsNullSafe(target.size, size);
        }

        @Override
        public boolean equals(Object obj) {
            // Null and non-Placement objects are unequal, and the same reference is equal.
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }

            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }

            if (!(obj instanceof Placement)) {
                return false;
            }

            return sameAs((Placement) obj);
        }

        /**
         * Like clone, returns a field copy through copy.
         */
        @Override
        public Object Clone() {
            return copy();
        }
    }
}
