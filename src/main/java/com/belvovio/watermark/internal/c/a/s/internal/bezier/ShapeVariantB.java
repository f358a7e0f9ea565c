/*
 * Builds a closed outline that starts at the origin, runs across the full height, goes down to s2,
 * comes in through u5 to s1, goes out to u6, reaches the point (height/2, width), and returns
 * through u3 and u4 to (0, s2). It then adds a rectangle over the band from the origin to (height,
 * s2).
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ShapeVariantB extends ShapeVariantBase {

    public ShapeVariantB(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createGeometry() {
        double u = getContext().getFrame().getHeight();
        double w = getContext().getFrame().getWidth();
        double min = MathUtils.minDouble(w, u);
        // The adjustments are bounded in a chain: adj2 by the frame size, adj1 by adj2, adj3 by
        // the frame, and adj4 by adj3, so each pin must come after the value it depends on.
        double max = conditional(50000.0, u, min);
        double adj2 = pin(0.0, getAdjustments().getValue("adj2"), max);
        double o = conditional(adj2, 2.0, 1.0);
        double adj1 = pin(0.0, getAdjustments().getValue("adj1"), o);
        double u1 = conditional(100000.0, w, min);
        double adj3 = pin(0.0, getAdjustments().getValue("adj3"), u1);
        double u2 = conditional(adj3, min, w);
        double v1 = addSub(100000.0, 0.0, u2);
        double adj4 = pin(0.0, getAdjustments().getValue("adj4"), v1);
        // u3 and u6 come from a, and u4 and u5 from v; each pair is built from half the height
        // with addSub's operands swapped.
        double a = conditional(min, adj2, 100000.0);
        double v = conditional(min, adj1, 200000.0);
        double u3 = addSub(u / 2.0, 0.0, a);
        double u4 = addSub(u / 2.0, 0.0, v);
        double u5 = addSub(u / 2.0, v, 0.0);
        double u6 = addSub(u / 2.0, a, 0.0);
        double h = conditional(min, adj3, 100000.0);
        double s1 = addSub(w, 0.0, h);
        double s2 = conditional(w, adj4, 100000.0);
        double s8 = conditional(s2, 1.0, 2.0);

        GeometryPath path = new GeometryPath(getContext());
        path.begin(getContext().getFrame().getHeight(), getContext().getFrame().getWidth(), 0, false, true);
        path.moveTo(0.0, 0.0);
        path.lineTo(u, 0.0);
        path.lineTo(u, s2);
        path.lineTo(u5, s2);
        path.lineTo(u5, s1);
        path.lineTo(u6, s1);
        path.lineTo(u / 2.0, w);
        path.lineTo(u3, s1);
        path.lineTo(u4, s1);
        path.lineTo(u4, s2);
        path.lineTo(0.0, s2);
        path.close();

        path.addRectangle(new PathRectangle(0.0, 0.0, u, s2));

        return path;
    }

    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder ab) {
        ab.setDefault("adj1", 25000.0);
        ab.setDefault("adj2", 25000.0);
        ab.setDefault("adj3", 25000.0);
        ab.setDefault("adj4", 64977.0);
    }
}
