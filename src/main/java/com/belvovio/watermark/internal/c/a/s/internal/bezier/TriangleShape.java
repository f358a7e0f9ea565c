package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Preset shape: a right-pointing arrow with a notched tail; adj1 sets the shaft thickness and adj2 the head length.
 */
public class TriangleShape extends PresetShapeBase {

    // region Constructor

    /**
     * Initializes a new instance of the TriangleShape class with the specified shape context.
     * 
     * @param context The shape context.
     */
    public TriangleShape(ShapeContext context) {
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

        // At maxAdj the head length adj2var equals the full width, because it is scaled by the
        // shorter side.
        final double maxAdj = muldiv(100000, this.getContext().getSize().getX(), MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()));
        // adj1 is bounded by 100000, so the shaft is at most the full height.
        double adj1 = this.pin(0, this.getAdjustments().getAdjustment("adj1"), 100000);
        double adj2 = this.pin(0, this.getAdjustments().getAdjustment("adj2"), maxAdj);
        // adj2var is the head length and a2 is the x where the head begins. Width 200, height 100
        // and adj2 50000 give 50 and 150.
        double adj2var = muldiv(MathUtils.min(this.getContext().getSize().getY(), this.getContext().getSize().getX()), adj2, 100000);
        double a2 = addSubtract(this.getContext().getSize().getX(), 0, adj2var);
        // xA is half the shaft thickness, and yB and yC sit that far above and below mid-height.
        // Height 100 and adj1 50000 give 25, 25 and 75.
        double xA = muldiv(this.getContext().getSize().getY(), adj1, 200000);
        double yB = addSubtract(this.getContext().getSize().getY() / 2, 0, xA);
        double yC = addSubtract(this.getContext().getSize().getY() / 2, xA, 0);
        // The notch depth grows with both shaft thickness and head length: 25 * 50 / 50 = 25, and
        // the text rectangle then ends at 200 - 25 = 175.
        double xD = muldiv(xA, adj2var, this.getContext().getSize().getY() / 2);
        double a2var = addSubtract(this.getContext().getSize().getX(), 0, xD);

            final GeometryPath path = new GeometryPath(this.getContext());
            {
                path.configure(this.getContext().getSize().getX(), this.getContext().getSize().getY(), 0, false, true);

                // The outline runs along the shaft top, up to the head's top point, to the tip at
                // mid-height, back down to the shaft bottom, then into the tail notch.
                path.moveTo(0, yB);
                path.lineTo(a2, yB);
                path.lineTo(a2, 0);
                path.lineTo(this.getContext().getSize().getX(), this.getContext().getSize().getY() / 2);
                path.lineTo(a2, this.getContext().getSize().getY());
                path.lineTo(a2, yC);
                path.lineTo(0, yC);
                path.lineTo(xD, this.getContext().getSize().getY() / 2);
                path.close();

                // The text rectangle spans the shaft from the notch point to a2var.
                path.add(new PathRectangle(xD, yB, a2var, yC));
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

        builder.addAdjustment("adj1", 50000);
        builder.addAdjustment("adj2", 50000);
    }

    // endregion
}
