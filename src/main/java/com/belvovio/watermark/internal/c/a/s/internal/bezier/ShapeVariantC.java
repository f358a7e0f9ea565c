/*
 * Builds a closed outline of a strip that runs from the second coordinate 0 to s2 between u2 and
 * u3. At s2 the strip joins a triangle across the full height whose point is (height/2, width). A
 * rectangle over the strip, from 0 to s3, is added afterwards.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ShapeVariantC extends ShapeVariantBase {

    public ShapeVariantC(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createGeometry() {
        double u0 = conditional(100000.0, getContext().getFrame().getWidth(), MathUtils.minDouble(getContext().getFrame().getWidth(), getContext().getFrame().getHeight()));
        double adj1 = pin(0.0, getAdjustments().getValue("adj1"), 100000.0);
        // adj2's upper bound u0 comes from the width and the smaller frame side, so u0 must be
        // computed before pin runs.
        double adj2 = pin(0.0, getAdjustments().getValue("adj2"), u0);
        double s1 = conditional(MathUtils.minDouble(getContext().getFrame().getWidth(), getContext().getFrame().getHeight()), adj2, 100000.0);
        double s2 = addSub(getContext().getFrame().getWidth(), 0.0, s1);
        double u1 = conditional(getContext().getFrame().getHeight(), adj1, 200000.0);
        double u2 = addSub(getContext().getFrame().getHeight() / 2.0, 0.0, u1);
        double u3 = addSub(getContext().getFrame().getHeight() / 2.0, u1, 0.0);
        // u2 and u3 place the strip's sides around half the height, and s3 extends s2 by a term
        // built from u2, s1 and half the height.
        double s3 = addSub(s2, conditional(u2, s1, getContext().getFrame().getHeight() / 2.0), 0.0);

        GeometryPath path = new GeometryPath(getContext());
        path.begin(getContext().getFrame().getHeight(), getContext().getFrame().getWidth(), 0, false, true);
        path.moveTo(0.0, s2);
        path.lineTo(u2, s2);
        path.lineTo(u2, 0.0);
        path.lineTo(u3, 0.0);
        path.lineTo(u3, s2);
        path.lineTo(getContext().getFrame().getHeight(), s2);
        path.lineTo(getContext().getFrame().getHeight() / 2.0, getContext().getFrame().getWidth());
        path.close();

        path.addRectangle(new PathRectangle(u2, 0.0, u3, s3));


        return path;
    }

    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder ab) {
        ab.setDefault("adj1", 50000.0);
        ab.setDefault("adj2", 50000.0);
    }
}
