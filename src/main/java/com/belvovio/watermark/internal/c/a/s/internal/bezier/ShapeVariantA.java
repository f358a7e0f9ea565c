/*
 * Builds a closed outline from the frame size and two adjustments. Every point takes its first
 * coordinate from height-based values and its second from width-based ones, in the order passed to
 * begin. The outline runs along one edge with two cubic curves, crosses by a line to the opposite
 * edge, comes back along it with two more curves and closes, and then a rectangle is added.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ShapeVariantA extends ShapeVariantBase {

    public ShapeVariantA(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath createGeometry() {
        // adj1 goes through pin with bounds 0 and 12500, and adj2 with -10000 and 10000; the
        // defaults 6250 and 0 lie inside those bounds.
        double adj1 = pin(0.0, getAdjustments().getValue("adj1"), 12500.0);
        double adj2 = pin(-10000.0, getAdjustments().getValue("adj2"), 10000.0);
        double u1 = conditional(getContext().getFrame().getWidth(), adj1, 100000.0);
        double u2 = conditional(u1, 10.0, 3.0);
        double u3 = addSub(u1, 0.0, u2);
        double u4 = addSub(u1, u2, 0.0);
        double u5 = addSub(getContext().getFrame().getWidth(), 0.0, u1);
        double u6 = addSub(u5, 0.0, u2);
        double u7 = addSub(u5, u2, 0.0);
        double u8 = conditional(getContext().getFrame().getHeight(), adj2, 100000.0);
        double u9 = conditional(getContext().getFrame().getHeight(), adj2, 50000.0);
        double u10 = MathUtils.abs(u8);
        // u11 and u13 both come from u9, with multiplyDivide's operands in opposite order. u11
        // sets the first edge's start u12 and the opposite edge's end u23, while u13 sets the
        // first edge's end u14 and the opposite edge's start u22.
        double u11 = multiplyDivide(u9, 0.0, u9);
        double u12 = addSub(0.0, 0.0, u11);
        double u13 = multiplyDivide(u9, u9, 0.0);
        double u14 = addSub(getContext().getFrame().getHeight(), 0.0, u13);
        double u15 = addDivide(u11, u14, 6.0);
        double u16 = addSub(u12, u15, 0.0);
        double u17 = addDivide(u11, u14, 3.0);
        double u18 = addSub(u12, u17, 0.0);
        // u19 is built from both ends of the first edge with divisor 2, and is where the first
        // curve ends and the second begins; u26 does the same for the opposite edge.
        double u19 = addDivide(u12, u14, 2.0);
        double u20 = addSub(u19, u15, 0.0);
        double u21 = addDivide(u20, u14, 2.0);
        double u22 = addSub(0.0, u13, 0.0);
        double u23 = addSub(getContext().getFrame().getHeight(), u11, 0.0);
        double u24 = addSub(u22, u15, 0.0);
        double u25 = addSub(u22, u17, 0.0);
        double u26 = addDivide(u22, u23, 2.0);
        double u27 = addSub(u26, u15, 0.0);
        double u28 = addDivide(u27, u23, 2.0);
        double u29 = addSub(getContext().getFrame().getHeight(), 0.0, u10);
        double u30 = addSub(getContext().getFrame().getHeight() / 2.0, u8, 0.0);
        double l = MathUtils.maxDouble(u12, u22);
        double t = MathUtils.minDouble(u14, u23);
        double u31 = conditional(getContext().getFrame().getWidth(), adj1, 50000.0);
        double u32 = addSub(getContext().getFrame().getWidth(), 0.0, u31);

        GeometryPath path = new GeometryPath(getContext());
        path.begin(getContext().getFrame().getHeight(), getContext().getFrame().getWidth(), 0, false, true);
        path.moveTo(u12, u1);
        path.cubicBezierTo(new Point2(u16, u3), new Point2(u18, u4), new Point2(u19, u1));
        path.cubicBezierTo(new Point2(u20, u3), new Point2(u21, u4), new Point2(u14, u1));
        path.lineTo(u23, u5);
        path.cubicBezierTo(new Point2(u28, u7), new Point2(u27, u6), new Point2(u26, u5));
        path.cubicBezierTo(new Point2(u25, u7), new Point2(u24, u6), new Point2(u22, u5));
        path.close();

        path.addRectangle(new PathRectangle(l, u31, t, u32));

        return path;
    }

    @Override
    protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder ab) {
        ab.setDefault("adj1", 6250.0);
        ab.setDefault("adj2", 0.0);
    }
}
