/*
 * Lays out a root node's child rows stacked top to bottom, giving each row an equal share of the
 * root height and sizing the row's panel, bar and label children, found by name, inside it. The
 * root width is split by a clamped factor into a fixed region and a remaining shift region, and
 * each row's panel width grows or shrinks by a fixed step while its start moves the other way. The
 * first call places shapes, runs every child's layout rule, sets the done flag and returns false.
 * Later calls only refresh row heights and offsets and return true, until reset clears the flag.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

class HierarchyLayout extends LayoutBase {
    /**
     * Set after the first full pass; while set, layout skips shape placement and child rules and
     * returns true.
     */
    private boolean done;

    public final boolean isDone() {
        return done;
    }

    @Override
    protected void reset() {
        done = false;
    }

    @Override
    public boolean layout(LayoutNode root) {
        HierarchySettings hierarchy = getSettings();

        int count = root.getChildren().size();
        if (count > 0) {
            double whole = root.getValue(61 /* width */);
            double height = root.getValue(15 /* height */);
            double axis = root.getValue(23);

            // The factor is clamped to 0..1, so horiz is whole*axis and shift is the rest; width
            // 100 and factor 0.6 give shift 40 and horiz 60.
            if (axis > 1.0)
                axis = 1.0;
            else if (axis < 0)
                axis = 0;

            // horizontal remains
            double shift = whole - (whole * axis);

            double horiz = whole - shift;

            // Each row gets an equal slice of height and a step of shift/(2*count); height 50, two
            // rows and shift 40 give side 25 and part 10.
            double side = height / count;
            double part = shift / (2 * count);

            double dx = 0; // defines how to move each one next
            // Direction 0 starts after the fixed region; mode 1 also centres a width of 2*part,
            // giving 60+20-10=70 in the example.
            double x = (hierarchy.getDirection() == 0 ? horiz : 0);
            if (hierarchy.getMode() == 1)
                x += shift / 2 - part;

            double w;
            // Mode 1 starts at one double step and grows each row; other modes start at the full
            // shift and shrink, so the example runs 20, 40 in mode 1 and 40, 20 otherwise.
            if (hierarchy.getMode() == 1)
                w = 2 * part;
            else
                w = shift;

            // layout every bar within the panel
            for (int i = 0; i < count; i++) {
                LayoutNode canvas = root.getChildren().get_Item(i);
                canvas.setValue(15 /* height */, side);

                double offset = 0; // defines what the starting coordinate should be
                // With no child matching the first name, a direction 0 row is offset as a whole
                // rather than shifting the panel by x.
                LayoutNode bar1 = findChild(hierarchy.getFirstName(), canvas.getChildren());
                if (hierarchy.getDirection() == 1
                        || (hierarchy.getDirection() == 0 && bar1 == null)) {
                    offset = x;
                }

                canvas.getStyle().setOffsets(offset, dx);
                if (!done) {
                    LayoutNode panel = findChild(hierarchy.getSecondName(), canvas.getChildren());
                    LayoutNode label = findChild(hierarchy.getThirdName(), canvas.getChildren());

                    if (panel != null) {
                        if (hierarchy.getMode() == 4)
                            panel.getStyle().setAngle(180);

                        AutoShape shape = panel.getStyle().getShape();
                        // Stop 0 gets 100000 times part over the smaller of row height and panel
                        // width, passed through TypeUtils.toLong; part 10, side 25 and w 20 give
                        // 50000 before conversion.
                        if (shape.getShapeType() == 8 && shape.getGeometry().getPathList()[0].isClosed()) {
                            shape.getFillFormat().getStop(0).setRawValue(
                                    TypeUtils.toLong(100000 * part / MathUtils.minDouble(side, w), 14));
                        }

                        double panelOffset = w / 2;
                        if (hierarchy.getDirection() == 0 && bar1 != null)
                            panelOffset += x;

                        placeShape(panel, w, side, panelOffset);
                    }

                    // bar
                    double bar = horiz + (shift - w) / 2 + part;
                    // The bar spans the fixed region, the unused half of shift beside the panel,
                    // and one step; mode 1 first row: 60+(40-20)/2+10=80.
                    if (bar1 != null) {
                        if (hierarchy.getMode() == 1)
                            bar1.getStyle().setAngle(180);
                        AutoShape shape = bar1.getStyle().getShape();
                        if (shape.getShapeType() == 9) {
                            // as picks the stop that is zeroed and bs the one given the scaled
                            // step; they swap for direction 0 in mode 4 and for direction 1 in
                            // other modes.
                            int as = 1;
                            int bs = 0;
                            if (hierarchy.getMode() == 4) {
                                if (hierarchy.getDirection() == 0) {
                                    as = 0;
                                    bs = 1;
                                }
                            } else {
                                if (hierarchy.getDirection() == 1) {
                                    as = 0;
                                    bs = 1;
                                }
                            }

                            shape.getFillFormat().getStop(bs).setRawValue(
                                    TypeUtils.toLong(100000 * part / MathUtils.minDouble(side, bar), 14));
                            shape.getFillFormat().getStop(as).setRawValue(0);
                        }

                        // In direction 1 the bar follows the panel, so its left value moves by the
                        // panel width less one step.
                        double barOffset = bar / 2;
                        if (hierarchy.getDirection() == 1)
                            barOffset += w - part;

                        placeShape(bar1, bar, side, barOffset);
                    }

                    // label
                    if (label != null) {
                        AutoShape shape = label.getStyle().getShape();
                        if (shape.getShapeType() == 9) {
                            shape.getFillFormat().getStop(0).setRawValue(0);
                            shape.getFillFormat().getStop(1).setRawValue(0);
                        }

                        // Alignment 0 sizes the label to the bar less one step, any other
                        // alignment to the fixed region; alignment 1 in direction 1 pushes it to
                        // the far end of that span.
                        double labelWidth = (hierarchy.getAlignment() == 0 ? bar - part
                                : horiz);
                        double labelOffset = labelWidth / 2;
                        if (hierarchy.getDirection() == 1)
                            labelOffset += w;
                        if (hierarchy.getAlignment() == 1
                                && hierarchy.getDirection() == 1)
                            labelOffset += (bar - part) - labelWidth;

                        placeShape(label, labelWidth, side, labelOffset);
                    }
                }

                // Advancing a row moves dx down by one row height while w and x step oppositely,
                // so x + w/2 stays constant across rows.
                dx += side;
                w += (hierarchy.getMode() == 1 ? 2 : -2) * part;
                x += (hierarchy.getMode() == 1 ? -1 : 1) * part;
            }
        }

        // Child rules run only on the first pass, after shapes are placed; the iterator is
        // disposed in finally when it is Disposable.
        if (!done) {
            Iterator iterator = root.getChildren().getIterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode next = (LayoutNode) iterator.next();
                    next.getLayoutRule().applyLayout(next);
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

            done = true;
            return false;
        }

        return true;
    }

    /**
     * Sets width, height and left value as given, and the top value to half the height.
     */
    private void placeShape(LayoutNode shape, double dx, double dy, double Left) {
        shape.setValue(61 /* width */, dx);
        shape.setValue(15 /* height */, dy);
        shape.setValue(8 /* Left */, Left);
        shape.setValue(10 /* Top */, dy / 2);
    }

    /**
     * Linear search for the first child whose context name equals name, or null; disposal in
     * finally also covers the early return.
     */
    private LayoutNode findChild(String name, ResizableList<LayoutNode> children) {
        Iterator iterator = children.getIterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode node = (LayoutNode) iterator.next();
                if (StringHelper.equals(node.getContext().getName(), name))
                    return node;
            }

            return null;
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    HierarchySettings getSettings() {
        return (HierarchySettings) getRuleSettings();
    }
}
