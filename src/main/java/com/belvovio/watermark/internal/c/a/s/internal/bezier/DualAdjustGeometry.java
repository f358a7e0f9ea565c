/*
 * Builds the outline of a preset arrow-like shape from the context rectangle's width and height
 * and two adjustments, "adj1" and "adj2", whose defaults come from setDefaults. createPath bounds
 * each adjustment with pin and derives edge coordinates from them. It then traces a seven-point
 * closed outline that starts at the left end of mid-height, and attaches a PathRectangle whose top
 * and bottom are g7 and g13.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape geometry of an arrow pointing left, with two adjustment values.
 */
public class DualAdjustGeometry extends ShapeGeometryBase {
    public DualAdjustGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        // adj2's upper bound depends on the width and the smaller rectangle side, so it must be
        // computed before adj2 is pinned.
        double adj2max = multiplyDivide(100000.0, getContext().getRect().getWidth(), MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()));
        double adj1 = pin(0, getAdjustments().getValue("adj1"), 100000.0);
        double adj2 = pin(0, getAdjustments().getValue("adj2"), adj2max);
        double sal = multiplyDivide(MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()), adj2, 100000.0);
        double g5 = addSubtract(0.0, sal, 0.0);
        double g6 = multiplyDivide(getContext().getRect().getHeight(), adj1, 200000.0);
        // g7 and g13 both start from height / 2 and take g6 in opposite argument slots, so they
        // sit on either side of the middle. With the default adj1 of 50000, g6 is
        // multiplyDivide(height, 50000, 200000).
        double g7 = addSubtract(getContext().getRect().getHeight() / 2.0, 0.0, g6);
        double g13 = addSubtract(getContext().getRect().getHeight() / 2.0, g6, 0.0);
        double g14 = addSubtract(g5, 0.0, multiplyDivide(g7, sal, getContext().getRect().getHeight() / 2.0));

        GeometryPath path = new GeometryPath(getContext());
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 0, false, true);

        path.moveTo(0.0, getContext().getRect().getHeight() / 2.0);
        path.lineTo(g5, 0.0);
        path.lineTo(g5, g7);
        path.lineTo(getContext().getRect().getWidth(), g7);
        path.lineTo(getContext().getRect().getWidth(), g13);
        path.lineTo(g5, g13);
        path.lineTo(g5, getContext().getRect().getHeight());
        path.close();
        // The rectangle reuses g7 and g13 as its vertical bounds, the same values as the
        // horizontal segments drawn from g5 to the right edge.
        path.addRectangle(new PathRectangle(g14, g7, getContext().getRect().getWidth(), g13));

        return path;
    }

    @Override
    protected void setDefaults(AdjustmentSet.AdjustmentBuilder builder) {
        builder.setDefault("adj1", 50000.0);
        builder.setDefault("adj2", 50000.0);
    }
}
