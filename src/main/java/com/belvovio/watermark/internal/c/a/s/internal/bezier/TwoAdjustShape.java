/*
 * Builds two arcs that share adj1 and its derived ta: the first is sized by half the bounds, the
 * second by xd/yd, which scale those halves by adj2. Each arc gets its own subpath, and its start
 * point is worked out the same way, so the second start depends on adj2 as well as adj1. copyShape
 * and cloneT return a new shape with both adjustments copied.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

public class TwoAdjustShape extends ShapeBase {
  @Override
  public int getTypeId() {
    return 15;
  }
  
  @Override
  public Alignment copyShape() {
    TwoAdjustShape shape = new TwoAdjustShape();
    shape.getAdjustments().set("adj1", getAdjustments().get("adj1"));
    shape.getAdjustments().set("adj2", getAdjustments().get("adj2"));
    return shape;
  }
  
  @Override
  public ShapePath buildPath() {
    double adj1 = pin(0.0D, getAdjustments().get("adj1"), 21599999.0D);
    double sina = addSub(adj1, 0.0D, 10800000.0D);
    double cosa = addSub(10800000.0D, 0.0D, adj1);
    double tana = ratio3(sina, addSub(21600000.0D, 0.0D, adj1), ratio3(cosa, cosa, 10799999.0D));
    double ta = select(tana, 2.0D, 1.0D);
    double max1 = max(getContext().getBounds().getWidth() / 2.0D, adj1);
    double min1 = min(getContext().getBounds().getHeight() / 2.0D, adj1);
    double xwind = mulDiv(getContext().getBounds().getWidth() / 2.0D, min1, max1);
    double ywind = addDiv(getContext().getBounds().getHeight() / 2.0D, min1, max1);
    double xstart = addSub(getContext().getBounds().getWidth() / 2.0D, xwind, 0.0D);
    double ystart = addSub(getContext().getBounds().getHeight() / 2.0D, ywind, 0.0D);
    // adj2 is held between 0 and 99000, and the default 50000 lies inside that range; dmax then
    // scales the half-width and half-height into xd/yd.
    double adj2 = pin(0.0D, getAdjustments().get("adj2"), 99000.0D);
    double dmax = select(adj2, 1.0D, 100000.0D);
    double xd = select(getContext().getBounds().getWidth() / 2.0D, dmax, 1.0D);
    double yd = select(getContext().getBounds().getHeight() / 2.0D, dmax, 1.0D);
    // The start of the second arc repeats the max/min, mulDiv/addDiv and centre-offset steps of
    // the first, with xd/yd in place of the half sizes.
    double max2 = max(xd, adj1);
    double min2 = min(yd, adj1);
    double xwind2 = mulDiv(xd, min2, max2);
    double ywind2 = addDiv(yd, min2, max2);
    double xstart2 = addSub(getContext().getBounds().getWidth() / 2.0D, xwind2, 0.0D);
    double ystart2 = addSub(getContext().getBounds().getHeight() / 2.0D, ywind2, 0.0D);
    ShapePath geom = new ShapePath(getContext().getBounds().getWidth(), getContext().getBounds().getHeight(), 0, false, true);
    geom.newSubpath();
    geom.moveTo(xstart, ystart);
    geom.arcBy(getContext().getBounds().getHeight() / 2.0D, getContext().getBounds().getWidth() / 2.0D, adj1, ta);
    // A new subpath before the second moveTo keeps the two arcs as separate pieces of one
    // ShapePath.
    geom.newSubpath();
    geom.moveTo(xstart2, ystart2);
    geom.arcBy(yd, xd, adj1, ta);
    return geom;
  }
  
  // default adjustment values
  @Override
  protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
    builder.add("adj1", 1.08E7D);
    builder.add("adj2", 50000.0D);
  }
  
  @Override
  public Object cloneT() {
    return copyShape();
  }
}
