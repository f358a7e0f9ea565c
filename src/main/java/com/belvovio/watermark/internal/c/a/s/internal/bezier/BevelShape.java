package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape: a trapezoid whose top-left and top-right insets are set by the adj1 and adj2 adjustments.
 */
public class BevelShape extends PresetShapeBase {

    // region Constructor

    /**
     * Initializes a new instance of the BevelShape class with the specified shape context.
     * 
     * @param context The shape context.
     */
    public BevelShape(ShapeContext context) {
        super(context);
    }

    // endregion

    // region Public Methods

    /**
     * Builds the geometry path for the shape.
     * 
     * @return The finalized graphics geometry path.
     */
    @Override
    public GeometryPath buildPath() {

        // maxAdj is 50000 scaled by the width over the shorter side, so a pinned adjustment
        // becomes an inset of at most half the width. Width 200 and height 100 give maxAdj 100000.
        final double maxAdj = muldiv(50000, this.getContext().getSize().getX(), MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()));
        double adj1 = this.pin(0, this.getAdjustments().getAdjustment("adj1"), maxAdj);
        double adj2 = this.pin(0, this.getAdjustments().getAdjustment("adj2"), maxAdj);
        final double a1 = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj1, 200000);
        // x1 is the top-left inset and y1 the top-right inset, both measured against the shorter
        // side. Width 200, height 100 and adjustments of 25000 give 25 each.
        final double x1 = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj1, 100000);
        final double y1 = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj2, 100000);
        // x4 is the x of the top-right corner: 200 - 25 = 175. With both adjustments at maxAdj, x1
        // and x4 meet at mid-width.
        final double x4 = addSubtract(this.getContext().getSize().getX(), 0, y1);
        this.clampRatio(this.getContext().getSize().getX(), x4, 2);
        // Text rectangle: its top uses the larger adjustment, and its side insets are a third of
        // the width scaled by each adjustment over maxAdj, for example 200/3 * 25000/100000 ≈
        // 16.7.
        final double a1ist1 = muldiv(this.getContext().getSize().getX() / 3, adj1, maxAdj);
        final double x2 = MathUtils.max(adj1, adj2);
        final double y2 = muldiv(this.getContext().getSize().getY() / 3, x2, maxAdj);
        final double a2ist1 = muldiv(this.getContext().getSize().getX() / 3, adj2, maxAdj);
        final double a2ist2 = addSubtract(this.getContext().getSize().getX(), 0, a2ist1);

            final GeometryPath path = new GeometryPath(this.getContext());
            {
                path.configure(this.getContext().getSize().getX(), this.getContext().getSize().getY(), 0, false, true);

                // The outline runs bottom-left, top-left inset, top-right inset, bottom-right,
                // then closes.
                path.moveTo(0, this.getContext().getSize().getY());
                path.lineTo(x1, 0);
                path.lineTo(x4, 0);
                path.lineTo(this.getContext().getSize().getX(), this.getContext().getSize().getY());
                path.close();

                path.add(new PathRectangle(a1ist1, y2, a2ist2, this.getContext().getSize().getY()));
            }
            return path;
    }

    /**
     * The definition of adjustments for the shape.
     *
     * @param builder The adjustment set builder.
     */
    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {

        // Both insets default to a quarter of the shorter side.
        builder.addAdjustment("adj1", 25000);
        builder.addAdjustment("adj2", 25000);
    }

    // endregion
}
