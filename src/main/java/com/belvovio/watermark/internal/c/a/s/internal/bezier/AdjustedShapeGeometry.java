/*
 * Builds a shape's drawing path from its width, height and four named adjustments: a closed
 * rectangle over the whole box, then two open subpaths, each begun with startPath(…, 5, false,
 * true). One subpath is a vertical line at an adjusted x, and the other joins two adjusted points.
 * Each adjustment goes through scaleAdjustment with its dimension and the divisor 100000, and
 * setDefaultAdjustments supplies the values used when none are given.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

public class AdjustedShapeGeometry extends AdjustedShapeBase {
    public AdjustedShapeGeometry(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createPath() {
        // adj1 and adj3 are scaled against height and become y coordinates; adj2 and adj4 are
        // scaled against width and become x coordinates.
        double num3 = scaleAdjustment(getContext().getSize().getHeight(), getAdjustments().getValue("adj1"), 100000.0);
        double num4 = scaleAdjustment(getContext().getSize().getWidth(), getAdjustments().getValue("adj2"), 100000.0);
        double num5 = scaleAdjustment(getContext().getSize().getHeight(), getAdjustments().getValue("adj3"), 100000.0);
        double num6 = scaleAdjustment(getContext().getSize().getWidth(), getAdjustments().getValue("adj4"), 100000.0);
        GeometryPath geometryPath = new GeometryPath(getContext());
        geometryPath.startPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        geometryPath.moveTo(0.0, 0.0);
        geometryPath.lineTo(getContext().getSize().getWidth(), 0.0);
        geometryPath.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        geometryPath.lineTo(0.0, getContext().getSize().getHeight());
        geometryPath.closePath();
        // No closePath follows either of the later startPath calls, so both stay open segments
        // rather than filled outlines.
        geometryPath.startPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        geometryPath.moveTo(num4, 0.0);
        geometryPath.lineTo(num4, getContext().getSize().getHeight());
        geometryPath.startPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        geometryPath.moveTo(num4, num3);
        geometryPath.lineTo(num6, num5);
        // The reported rectangle is always the full shape box, even when the adjusted points fall
        // outside it.
        geometryPath.setRectangle(new PathRectangle(0.0, 0.0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return geometryPath;
    }

    @Override
    protected void setDefaultAdjustments(AdjustmentSet.AdjustmentBuilder pDefaults) {
        // The defaults use the same 100000 units as the divisor in createPath, and they are not
        // held to 0..100000: adj2 and adj4 are negative and adj3 is larger.
        pDefaults.setDefault("adj1", 18750.0);
        pDefaults.setDefault("adj2", -8333.0);
        pDefaults.setDefault("adj3", 112500.0);
        pDefaults.setDefault("adj4", -38333.0);
    }
}
