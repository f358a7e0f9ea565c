/*
 * Builds a preset parallelogram outline from one adjustment. The adj value is clamped against the
 * shape's width-to-shorter-side ratio and scaled by the shorter side into a horizontal slant
 * offset. That offset places the four corners of a closed path, and an inner rectangle is then
 * added to the same path. buildPath reads the size from the shape context on every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape: a parallelogram whose slant is set by the adj adjustment.
 */
public class ArrowShape extends PresetShapeBase {
    public ArrowShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        // Upper bound for adj: 100000 scaled by width over the shorter side, so a wide shape
        // allows a larger slant; a 200 by 100 shape gives 200000.
        final double y210 = muldiv(100000, this.getContext().getSize().getX(), MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()));
        // Clamping to 0..y210 keeps the slant offset c no larger than the width; at the bound on a
        // 200 by 100 shape, c equals 200.
        double adj1 = this.pin(0, this.getAdjustments().getAdjustment("adj"), y210);
        double halfOffset = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj1, 200000);
        // Slant offset: adj1 taken as a fraction of 100000 of the shorter side; the default 25000
        // on a 200 by 100 shape gives 25.
        double c = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj1, 100000);
        // Bottom-right x is the width minus the slant, so the bottom edge runs parallel to the top
        // edge that spans c to the width.
        double gd27 = addSubtract(this.getContext().getSize().getX(), 0, c);
        double gd28 = addSubtract(this.getContext().getSize().getX(), 0, halfOffset);
        double e = muldiv(gd27, 1, 2);
        double i = addSubtract(this.getContext().getSize().getX(), 0, e);

        double f = muldiv(this.getContext().getSize().getX() / 2, adj1, y210);
        // ga2 and ga3 scale this ratio to the width and height; x5 and y5 mirror those insets from
        // the far edges.
        double gA =  clampRatio(1, muldiv(5, adj1, y210), 12);
        double ga2 = muldiv(gA, this.getContext().getSize().getX(), 1);
        double ga3 = muldiv(gA, this.getContext().getSize().getY(), 1);
        double x5 =  addSubtract(this.getContext().getSize().getX(), 0, ga2);
        double y5 =  addSubtract(this.getContext().getSize().getY(), 0, ga3);
        double _find = muldiv(this.getContext().getSize().getY(), this.getContext().getSize().getX() / 2, c);
        double ff = pin(0, _find, this.getContext().getSize().getY());
        double yRest = addSubtract(this.getContext().getSize().getY(), 0, ff);


            final GeometryPath path = new GeometryPath(this.getContext());
            {
                path.configure(this.getContext().getSize().getX(), this.getContext().getSize().getY(), 0, false, true);

                // Starts at bottom-left, goes to the top-left shifted right by c, then the
                // top-right, then the bottom-right shifted left by the same c.
                path.moveTo(0, this.getContext().getSize().getY());
                path.lineTo(c, 0);
                path.lineTo(this.getContext().getSize().getX(), 0);
                path.lineTo(gd27, this.getContext().getSize().getY());
                path.close();

                // The inset rectangle is added as a separate part after the outline is closed, not
                // joined to it.
                path.add(new PathRectangle(ga2, ga3, x5, y5));
            }

            return path;
    }

    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {

        builder.addAdjustment("adj", 25000);
    }
}
