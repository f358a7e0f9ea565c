/*
 * Builds a bracket-like preset outline from the context rectangle and one adjustment, "adj", whose
 * default comes from setDefaults. createPath pins adj under a ceiling that depends on height and
 * the smaller side, and turns it into sal, the first argument of every arcTo. It emits the same
 * two-arc path twice, first closed and then open, and finishes with a PathRectangle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset bracket-like shape geometry with one adjustment value.
 */
public class SingleAdjustGeometry extends ShapeGeometryBase {
    public SingleAdjustGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        // The ceiling passes height and minDouble(height, width) as the second and third
        // arguments, so when height is the smaller side those two arguments are equal.
        double adjmax = multiplyDivide(50000.0, getContext().getRect().getHeight(), MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()));
        double adj = pin(0, getAdjustments().getValue("adj"), adjmax);
        double sal = multiplyDivide(MathUtils.minDouble(getContext().getRect().getHeight(), getContext().getRect().getWidth()), adj, 100000.0);
        addSubtract(getContext().getRect().getHeight(), 0.0, sal);
        // Unlike the offset variant, g7 here is derived from the full width with the constant
        // 2700000.0. g8 applies the same constant to sal, and g9 to g11 place the rectangle.
        double g7 = adjacent(getContext().getRect().getWidth(), 2700000.0);
        double g8 = maxValue(sal, 2700000.0);
        double g9 = addSubtract(getContext().getRect().getWidth(), 0.0, g7);
        double g10 = addSubtract(sal, 0.0, g8);
        double g11 = addSubtract(getContext().getRect().getHeight(), g8, sal);

        GeometryPath path = new GeometryPath(getContext());
        // Fill path
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 0, false, false);
        path.moveTo(getContext().getRect().getWidth(), getContext().getRect().getHeight());
        path.arcTo(sal, getContext().getRect().getWidth(), 5400000.0, 5400000.0);
        // The straight segment runs at x 0.0 and y sal between the two arcs, whose second argument
        // is the full width.
        path.lineTo(0.0, sal);
        path.arcTo(sal, getContext().getRect().getWidth(), 10800000.0, 5400000.0);
        path.close();
        // Stroke path
        path.setProperties(getContext().getRect().getWidth(), getContext().getRect().getHeight(), 5, false, true);
        path.moveTo(getContext().getRect().getWidth(), getContext().getRect().getHeight());
        path.arcTo(sal, getContext().getRect().getWidth(), 5400000.0, 5400000.0);
        path.lineTo(0.0, sal);
        path.arcTo(sal, getContext().getRect().getWidth(), 10800000.0, 5400000.0);
        // The rectangle spans from (g9, g10) to (width, g11) and is added after the open stroke
        // pass.
        path.addRectangle(new PathRectangle(g9, g10, getContext().getRect().getWidth(), g11));

        return path;
    }

    @Override
    protected void setDefaults(AdjustmentSet.AdjustmentBuilder builder) {
        builder.setDefault("adj", 8333.0);
    }
}
