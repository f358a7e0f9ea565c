/*
 * Computes an adjustable outline from five numeric adjustments and the context's bounds, then
 * returns it as a GeometryPath. buildGeometry reads adj1 to adj5 and passes each through pin, some
 * with fixed bounds and some with bounds derived from other adjustments. It then builds a long
 * chain of values in which most x quantities start from half the width and their y twins start
 * from half the height, with the same other operands. Each value depends on earlier ones, so the
 * order of statements is fixed. defineAdjustments supplies the defaults for the five keys.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class FiveAdjustShape extends ArcShapeBase {
  /**
   * The context supplies the bounds that every size in buildGeometry is derived from; it is handed
   * to the base class and read back through getContext.
   */
  public FiveAdjustShape(ShapeContext context) {
    super(context);
  }
  
  @Override
  public GeometryPath buildGeometry() {
    // adj5 is resolved first because its result, through ta5, becomes the upper bound for adj1, so
    // changing adj5 widens or narrows the range allowed for adj1.
    double a5 = pin(0.0D, getAdjustments().get("adj5"), 25000.0D);
    double ta5 = select(a5, 2.0D, 1.0D);
    double a1x = pin(0.0D, getAdjustments().get("adj1"), ta5);
    // adj3 and adj4 share the upper bound 21599999, one below the 21600000 used in the shifts
    // further down; adj3 has a lower bound of 1 instead of 0.
    double a3 = pin(1.0D, getAdjustments().get("adj3"), 21599999.0D);
    double a4 = pin(0.0D, getAdjustments().get("adj4"), 21599999.0D);
    // a and xb both scale the shorter of height and width, by the pinned adj1 and adj5
    // respectively, so each size is the same on both axes.
    double a = select(MathUtils.minDouble(getContext().getBounds().getHeight(), getContext().getBounds().getWidth()), a1x, 100000.0D);
    double xb = select(MathUtils.minDouble(getContext().getBounds().getHeight(), getContext().getBounds().getWidth()), a5, 100000.0D);
    double dx2 = select(a, 1.0D, 2.0D);
    // cx and cy use identical operands apart from the half-width or half-height start, so the
    // horizontal and vertical sizes differ only by the aspect of the bounds.
    double cx = addSub(getContext().getBounds().getWidth() / 2.0D, dx2, xb);
    double cy = addSub(getContext().getBounds().getHeight() / 2.0D, dx2, xb);
    double cx1 = addSub(cx, 0.0D, a);
    double cy1 = addSub(cy, 0.0D, a);
    double cx2 = addSub(cx1, dx2, 0.0D);
    double cy2 = addSub(cy1, dx2, 0.0D);
    // The max and min of a size pair and an adjustment feed mulDiv and addDiv, and the result is
    // offset from the centre; these four steps recur for ASata2 on cx2/cy2, for a4 on cx/cy and
    // for a4 on cx2/cy2.
    double max = max(cx2, a3);
    double min = min(cy2, a3);
    double xc1 = mulDiv(cx2, min, max);
    double yc1 = addDiv(cy2, min, max);
    double xc = addSub(getContext().getBounds().getWidth() / 2.0D, xc1, 0.0D);
    double yc = addSub(getContext().getBounds().getHeight() / 2.0D, yc1, 0.0D);
    double dxOdy = MathUtils.minDouble(cx1, cy1);
    double xc2 = select(xc1, xc1, 1.0D);
    double yc2 = select(yc1, yc1, 1.0D);
    double dxodyA = select(dxOdy, dxOdy, 1.0D);
    double xc2MdxODy = addSub(xc2, 0.0D, dxodyA);
    // dxNL2 folds the inner sizes xc1/yc1 and dxOdy into one value, and it must exist before
    // hR1sina, which leads to maxAdj2.
    double dxNL2 = combine(1.0D, middle(1.0D, MathUtils.sqrt(addSub(1.0D, 0.0D, 
            select(select(xc2MdxODy, addSub(yc2, 0.0D, dxodyA), xc2), 1.0D, yc2))), select(select(xc2MdxODy, 1.0D, xc1), 1.0D, yc1)));
    double hR1sina = addSub(ratio3(dxNL2, dxNL2, addSub(dxNL2, 21600000.0D, 0.0D)), 0.0D, a3);
    double hR1cosa = ratio3(hR1sina, hR1sina, addSub(hR1sina, 21600000.0D, 0.0D));
    // maxAdj2 depends on a3 and on the sizes, so the range allowed for adj2 moves whenever adj3 or
    // the bounds change.
    double maxAdj2 = MathUtils.abs(ratio3(addSub(hR1cosa, 0.0D, 10800000.0D), 
              addSub(hR1cosa, 0.0D, 21600000.0D), hR1cosa));
    // ASata2 combines a3 with the pinned adj2; with the defaults, adj3 20457681 plus adj2 1142319
    // equals 21600000.
    double ASata2 = addSub(a3, pin(0.0D, getAdjustments().get("adj2"), maxAdj2), 0.0D);
    double max2 = max(cx2, ASata2);
    double min2 = min(cy2, ASata2);
    double xc2_1 = mulDiv(cx2, min2, max2);
    double yc2_1 = addDiv(cy2, min2, max2);
    double xc2_1_ = addSub(getContext().getBounds().getWidth() / 2.0D, xc2_1, 0.0D);
    double yc2_1_ = addSub(getContext().getBounds().getHeight() / 2.0D, yc2_1, 0.0D);
    double max3 = max(cx, a4);
    double min3 = min(cy, a4);
    double xc3 = mulDiv(cx, min3, max3);
    double yc3 = addDiv(cy, min3, max3);
    double xc3_ = addSub(getContext().getBounds().getWidth() / 2.0D, xc3, 0.0D);
    double yc3_ = addSub(getContext().getBounds().getHeight() / 2.0D, yc3, 0.0D);
    // xSa/ySa and xSd/ySd are built from the same xb and ASata2 operands; xSb/ySb and xSf/ySf then
    // place them in opposite addSub slots around xc/yc.
    double xSa = min(xb, ASata2);
    double ySa = max(xb, ASata2);
    double xSb = addSub(xc, xSa, 0.0D);
    double ySb = addSub(yc, ySa, 0.0D);
    double xSd = min(xb, ASata2);
    double ySd = max(xb, ASata2);
    double xSf = addSub(xc, 0.0D, xSd);
    double ySf = addSub(yc, 0.0D, ySd);
    // xSe/ySe and xSc/ySc feed the scaled points of both the outer block, with dxF and cx/cy, and
    // the inner block, with dxOdy and cx1/cy1.
    double xSe = addSub(xSf, 0.0D, getContext().getBounds().getWidth() / 2.0D);
    double ySe = addSub(ySf, 0.0D, getContext().getBounds().getHeight() / 2.0D);
    double xSc = addSub(xSb, 0.0D, getContext().getBounds().getWidth() / 2.0D);
    double ySc = addSub(ySb, 0.0D, getContext().getBounds().getHeight() / 2.0D);
    double dxF = MathUtils.minDouble(cx, cy);
    double xF1 = select(xSe, dxF, cx);
    double yF1 = select(ySe, dxF, cy);
    double xF2 = select(xSc, dxF, cx);
    double yF2 = select(ySc, dxF, cy);
    double dL1xF = addSub(xF2, 0.0D, xF1);
    double dL1yF = addSub(yF2, 0.0D, yF1);
    // The outer block works on the segment from (xF1, yF1) to (xF2, yF2): its differences, the
    // cross term L1F1bn and the size dxF give ddLR1 and two candidate pairs, which xQt1b and yQt1b
    // reduce to xc4/yc4.
    double L1F1an = interpolate(dL1xF, dL1yF, 0.0D);
    double L1F1bn = addSub(select(xF1, yF2, 1.0D), 0.0D, select(xF2, yF1, 1.0D));
    double xQ1_ = select(dxF, dxF, 1.0D);
    double yQ1_ = select(L1F1an, L1F1an, 1.0D);
    double tL1Q1a = select(L1F1bn, L1F1bn, 1.0D);
    double xQ1 = addSub(select(xQ1_, yQ1_, 1.0D), 0.0D, tL1Q1a);
    double ddLR1 = MathUtils.sqrt(MathUtils.maxDouble(xQ1, 0.0D));
    // srdxdy is taken from dL1yF alone and is reused by the inner block for LR3xQ4.
    double srdxdy = ratio3(select(dL1yF, -1.0D, 1.0D), -1.0D, 1.0D);
    double LR1xQ1 = select(select(srdxdy, dL1xF, 1.0D), ddLR1, 1.0D);
    double LR1yQ1 = select(L1F1bn, dL1yF, 1.0D);
    double yQ1b = middle(LR1yQ1, LR1xQ1, yQ1_);
    double xQ1b = select(addSub(LR1yQ1, 0.0D, LR1xQ1), 1.0D, yQ1_);
    double SR1xQ2 = select(MathUtils.abs(dL1yF), ddLR1, 1.0D);
    double SR1yQ2 = select(L1F1bn, dL1xF, -1.0D);
    double yQ2b = middle(SR1yQ2, SR1xQ2, yQ1_);
    double xQ2b = select(addSub(SR1yQ2, 0.0D, SR1xQ2), 1.0D, yQ1_);
    double xQb1 = addSub(xF2, 0.0D, yQ1b);
    double xQb2 = addSub(xF2, 0.0D, xQ1b);
    double yQb1 = addSub(yF2, 0.0D, yQ2b);
    double yQb2 = addSub(yF2, 0.0D, xQ2b);
    double x1Q3an = interpolate(xQb1, yQb1, 0.0D);
    double x1Q3bn = addSub(interpolate(xQb2, yQb2, 0.0D), 0.0D, x1Q3an);
    double xQt1b = ratio3(x1Q3bn, yQ1b, xQ1b);
    double yQt1b = ratio3(x1Q3bn, yQ2b, xQ2b);
    double xc4 = select(xQt1b, cx, dxF);
    double yc4 = select(yQt1b, cy, dxF);
    double xc4_ = addSub(getContext().getBounds().getWidth() / 2.0D, xc4, 0.0D);
    double yc4_ = addSub(getContext().getBounds().getHeight() / 2.0D, yc4, 0.0D);
    // The inner block repeats the outer one step for step, with dxOdy and cx1/cy1 in place of dxF
    // and cx/cy, and ends in xc5/yc5; keep the two blocks in step when editing either.
    double xSa1 = select(xSe, dxOdy, cx1);
    double ySa1 = select(ySe, dxOdy, cy1);
    double xSd1 = select(xSc, dxOdy, cx1);
    double ySd1 = select(ySc, dxOdy, cy1);
    double dL3xF = addSub(xSd1, 0.0D, xSa1);
    double dL3yF = addSub(ySd1, 0.0D, ySa1);
    double L3F1an = interpolate(dL3xF, dL3yF, 0.0D);
    double L3F1bn = addSub(select(xSa1, ySd1, 1.0D), 0.0D, select(xSd1, ySa1, 1.0D));
    double xQ3_ = select(dxOdy, dxOdy, 1.0D);
    double yQ3_ = select(L3F1an, L3F1an, 1.0D);
    double tL3Q3a = select(L3F1bn, L3F1bn, 1.0D);
    double xQ3 = addSub(select(xQ3_, yQ3_, 1.0D), 0.0D, tL3Q3a);
    double ddLR3 = MathUtils.sqrt(MathUtils.maxDouble(xQ3, 0.0D));
    double LR3xQ4 = select(select(srdxdy, dL3xF, 1.0D), ddLR3, 1.0D);
    double LR3yQ4 = select(L3F1bn, dL3yF, 1.0D);
    double yQ4b = middle(LR3yQ4, LR3xQ4, yQ3_);
    double xQ4b = select(addSub(LR3yQ4, 0.0D, LR3xQ4), 1.0D, yQ3_);
    double SR3xQ4 = select(MathUtils.abs(dL3yF), ddLR3, 1.0D);
    double SR3yQ4 = select(L3F1bn, dL3xF, -1.0D);
    double yQ42b = middle(SR3yQ4, SR3xQ4, yQ3_);
    double xQ42b = select(addSub(SR3yQ4, 0.0D, SR3xQ4), 1.0D, yQ3_);
    double xQb1_1 = addSub(xSa1, 0.0D, yQ4b);
    double xQb2_1 = addSub(xSa1, 0.0D, xQ4b);
    double yQb1_1 = addSub(ySa1, 0.0D, yQ42b);
    double yQb2_1 = addSub(ySa1, 0.0D, xQ42b);
    double x2Q4an = interpolate(xQb1_1, yQb1_1, 0.0D);
    double x2Q4bn = addSub(interpolate(xQb2_1, yQb2_1, 0.0D), 0.0D, x2Q4an);
    double xQt2b = ratio3(x2Q4bn, yQ4b, xQ4b);
    double yQt2b = ratio3(x2Q4bn, yQ42b, xQ42b);
    double xc5 = select(xQt2b, cx1, dxOdy);
    double yc5 = select(yQt2b, cy1, dxOdy);
    double xc5_ = addSub(getContext().getBounds().getWidth() / 2.0D, xc5, 0.0D);
    double yc5_ = addSub(getContext().getBounds().getHeight() / 2.0D, yc5, 0.0D);
    // hR5sina and hR5tana come from xc5/yc5 and a4 and become the last two arguments of the second
    // addQuad, while cosa, from xc4/yc4, serves the first.
    double dxFar = combine(xc5, yc5);
    double hR5sina = ratio3(dxFar, dxFar, addSub(dxFar, 21600000.0D, 0.0D));
    double hR5cosa = addSub(a4, 0.0D, hR5sina);
    double hR5tana = ratio3(hR5cosa, addSub(hR5cosa, 0.0D, 21600000.0D), hR5cosa);
    // arA depends on both xc4_ and xc5_, so it must follow both blocks; it then drives xOq/yOq and
    // xPq/yPq, the points placed before and after xc2_1_/yc2_1_ on the outline.
    double arA = addSub(select(interpolate(addSub(xc4_, 0.0D, xc5_), addSub(yc4_, 0.0D, yc5_), 0.0D), 1.0D, 2.0D), 0.0D, xb);
    double xOq = ratio3(arA, xc4_, xSb);
    double yOq = ratio3(arA, yc4_, ySb);
    double xPq = ratio3(arA, xc5_, xSf);
    double yPq = ratio3(arA, yc5_, ySf);
    double dxa = combine(xc4, yc4);
    double sina = addSub(ratio3(dxa, dxa, addSub(dxa, 21600000.0D, 0.0D)), 0.0D, a4);
    double cosa = ratio3(sina, sina, addSub(sina, 21600000.0D, 0.0D));
    double max4 = max(cx2, a4);
    double min4 = min(cy2, a4);
    double xa4 = mulDiv(cx2, min4, max4);
    double ya4 = addDiv(cy2, min4, max4);
    double xO = addSub(getContext().getBounds().getWidth() / 2.0D, xa4, 0.0D);
    double yO = addSub(getContext().getBounds().getHeight() / 2.0D, ya4, 0.0D);
    double dxc1 = addSub(a4, 0.0D, 5400000.0D);
    double dxc2 = addSub(ASata2, 5400000.0D, 0.0D);
    double dymin = addSub(ASata2, 10800000.0D, 0.0D);
    // dxOx1 and dyOy1 come from cx/cy and the constant 2700000; xc6/yc6 and xc7/yc7 use them in
    // opposite addSub slots around the centre, giving the rectangle's two corners.
    double dxOx1 = min(cx, 2700000.0D);
    double dyOy1 = max(cy, 2700000.0D);
    double xc6 = addSub(getContext().getBounds().getWidth() / 2.0D, dxOx1, 0.0D);
    double yc6 = addSub(getContext().getBounds().getHeight() / 2.0D, dyOy1, 0.0D);
    double xc7 = addSub(getContext().getBounds().getWidth() / 2.0D, 0.0D, dxOx1);
    double yc7 = addSub(getContext().getBounds().getHeight() / 2.0D, 0.0D, dyOy1);
    GeometryPath path = new GeometryPath(getContext());
    path.setup(getContext().getBounds().getWidth(), getContext().getBounds().getHeight(), 0, false, true);
    // The outline runs from the start pair through the first addQuad on the outer sizes, four
    // lines ending at xc5_/yc5_, and the second addQuad on the inner sizes; closeAll comes before
    // the separate PathRectangle is added.
    path.addPair(xc3_, yc3_);
    path.addQuad(cy, cx, a4, cosa);
    path.addLine(xOq, yOq);
    path.addLine(xc2_1_, yc2_1_);
    path.addLine(xPq, yPq);
    path.addLine(xc5_, yc5_);
    path.addQuad(cy1, cx1, hR5sina, hR5tana);
    path.closeAll();
    path.addRectangle(new PathRectangle(xc7, yc7, xc6, yc6));
    return path;
  }
  
  // default adjustment values
  @Override
  protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
    // adj1 and adj5 share the default 12500, which lies inside the 0 to 25000 range used for adj5.
    builder.add("adj1", 12500.0D);
    builder.add("adj2", 1142319.0D);
    builder.add("adj3", 20457681.0D);
    builder.add("adj4", 1.08E7D);
    builder.add("adj5", 12500.0D);
  }
}
