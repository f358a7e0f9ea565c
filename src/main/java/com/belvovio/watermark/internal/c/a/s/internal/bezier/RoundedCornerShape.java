/*
 * Builds an octagon from the shape's rectangle by cutting each corner with a line that meets both
 * edges at the same distance a. It then adds an inner rectangle inset by half of a. Because adj is
 * clamped to 0..50000, a is at most half the shorter side, so the cuts on that side can meet but
 * not overlap.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape: a rectangle with all four corners cut off by the adj adjustment.
 */
public class RoundedCornerShape extends PresetShapeBase {

    // region Constructor

    /**
     * Initializes a new instance of the RoundedCornerShape class.
     * 
     * @param context The shape context.
     */
    public RoundedCornerShape(ShapeContext context) {
        super(context);
    }

    // endregion

    // region Public Methods

    
    @Override
    public GeometryPath buildPath() {

        final double adj = this.pin(0, this.getAdjustments().getAdjustment("adj"), 50000);
        // The default 29289 on a 100 by 100 shape gives a of about 29.3.
        double a = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj, 100000);

        double x1 = addSubtract(this.getContext().getSize().getX(), 0, a);
        double y1 = addSubtract(this.getContext().getSize().getY(), 0, a);

        // About 14.6 here; a corner point at a2 from both edges lies on the cut line, where the
        // diagonal from that shape corner crosses it.
        double a2 = muldiv(a, 1, 2);

        double x2 = addSubtract(this.getContext().getSize().getX(), 0, a2);
        double y2 = addSubtract(this.getContext().getSize().getY(), 0, a2);


            final GeometryPath path = new GeometryPath(this.getContext());
            {
                path.configure(this.getContext().getSize().getX(), this.getContext().getSize().getY(), 0, false, true);

                // Traces clockwise from the left end of the top-left cut, alternating cut edges
                // and straight edges.
                path.moveTo(0, a);
                path.lineTo(a, 0);
                path.lineTo(x1, 0);
                path.lineTo(this.getContext().getSize().getX(), a);
                path.lineTo(this.getContext().getSize().getX(), y1);
                path.lineTo(x1, this.getContext().getSize().getY());
                path.lineTo(a, this.getContext().getSize().getY());
                path.lineTo(0, y1);
                path.close();

                path.add(new PathRectangle(a2, a2, x2, y2));
            }

            return path;
    }

    
    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {

        builder.addAdjustment("adj", 29289);
    }
    // endregion
}
