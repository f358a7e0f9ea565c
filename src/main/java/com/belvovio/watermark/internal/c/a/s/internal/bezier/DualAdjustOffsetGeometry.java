/*
 * Builds a brace-like preset outline from quarter arcs and straight segments, driven by the
 * context rectangle and adjustments "adj1" and "adj2". adj2 is pinned first because adj1's upper
 * bound is derived from it. adj1 in turn sets sal, the first argument of every arcTo call.
 * createPath emits the same arc-and-line sequence twice: once closed under setProperties with mode
 * 0 and final flag false, and once left open under mode 5 with final flag true. It then adds a
 * PathRectangle from (g9, g10) to (width, g11).
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset brace-like shape geometry made of quarter arcs, with two adjustment values.
 */
public class DualAdjustOffsetGeometry extends ShapeGeometryBase {
    public DualAdjustOffsetGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        double adj2 = pin(0, getAdjustments().getValue("adj2"), 100000.0);
        // The bound passes both adj2 and addSubtract(100000.0, 0.0, adj2) to minDouble, so it
        // reacts to adj2 from both ends of its 0 to 100000 range. The result goes through
        // multiplyDivide with 1.0 and 2.0, then is rescaled by height over the smaller side.
        double adj1max = multiplyDivide(multiplyDivide(MathUtils.minDouble(addSubtract(100000.0, 0.0, adj2), adj2), 1.0, 2.0), getContext().getRect().getHeight(), MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()));
        double adj1 = pin(0, getAdjustments().getValue("adj1"), adj1max);
        double sal = multiplyDivide(MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()), adj1, 100000.0);
        // g5 scales height by adj2 over 100000, and g6 combines it with sal to give the y of the
        // middle segment between the arcs.
        double g5 = multiplyDivide(getContext().getRect().getHeight(), adj2, 100000.0);
        double g6 = addSubtract(g5, sal, 0.0);
        // g7 and g8 use the same constant 2700000.0, applied to half the width and to sal. Through
        // g9, g10 and g11 they fix the left edge, top and bottom of the rectangle added after the
        // stroke pass.
        double g7 = adjacent(getContext().getRect().getWidth() / 2.0, 2700000.0);
        double g8 = maxValue(sal, 2700000.0);
        double g9 = addSubtract(getContext().getRect().getWidth(), 0.0, g7);
        double g10 = addSubtract(sal, 0.0, g8);
        double g11 = addSubtract(getContext().getRect().getHeight(), g8, sal);

        GeometryPath path = new GeometryPath(getContext());
        // Fill path
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 0, false, false);
        path.moveTo(getContext().getRect().getWidth(), getContext().getRect().getHeight());
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 5400000.0, 5400000.0);
        path.lineTo(getContext().getRect().getWidth() / 2.0, g6);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 0.0, -5400000.0);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 5400000.0, -5400000.0);
        path.lineTo(getContext().getRect().getWidth() / 2.0, sal);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 10800000.0, 5400000.0);
        path.close();
        // Stroke path
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 5, false, true);
        path.moveTo(getContext().getRect().getWidth(), getContext().getRect().getHeight());
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 5400000.0, 5400000.0);
        path.lineTo(getContext().getRect().getWidth() / 2.0, g6);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 0.0, -5400000.0);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 5400000.0, -5400000.0);
        path.lineTo(getContext().getRect().getWidth() / 2.0, sal);
        path.arcTo(sal, getContext().getRect().getWidth() / 2.0, 10800000.0, 5400000.0);
        // The rectangle is attached after the open stroke pass; the fill pass was already closed
        // before it.
        path.addRectangle(new PathRectangle(g9, g10, getContext().getRect().getWidth(), g11));

        return path;
    }

    @Override
    protected void setDefaults(AdjustmentSet.AdjustmentBuilder builder) {
        builder.setDefault("adj1", 8333.0);
        builder.setDefault("adj2", 50000.0);
    }
}
