/*
 * Builds a path of one subpath: a start point derived from adj and half the bounds, then a single
 * arcBy driven by adj and a value derived from it, ta. copyShape and cloneT both return a new
 * instance that carries the current adj value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

public class OneAdjustShape extends StringEncoder2 {
  @Override
  public int getTypeId() {
    return 11;
  }
  
  @Override
  public Alignment copyShape() {
    OneAdjustShape shape = new OneAdjustShape();
    shape.getAdjustments().set("adj", getAdjustments().get("adj"));
    return shape;
  }
  
  @Override
  public ShapePath buildPath() {
    // The default 10800000 lies inside the 0 to 21599999 pin range.
    double adj = pin(0.0D, getAdjustments().get("adj"), 21599999.0D);
    double sina = addSub(adj, 0.0D, 10800000.0D);
    double cosa = addSub(10800000.0D, 0.0D, adj);
    double tana = ratio3(sina, addSub(21600000.0D, 0.0D, adj), ratio3(cosa, cosa, 10799999.0D));
    // ta, chosen from tana with 2 and 1, is passed together with adj as the last two arcBy
    // arguments.
    double ta = select(tana, 2.0D, 1.0D);
    double max = max(getContext().getBounds().getWidth() / 2.0D, getAdjustments().get("adj"));
    double min = min(getContext().getBounds().getHeight() / 2.0D, getAdjustments().get("adj"));
    double xwind = mulDiv(getContext().getBounds().getWidth() / 2.0D, min, max);
    double ywind = addDiv(getContext().getBounds().getHeight() / 2.0D, min, max);
    double xstart = addSub(getContext().getBounds().getWidth() / 2.0D, xwind, 0.0D);
    double ystart = addSub(getContext().getBounds().getHeight() / 2.0D, ywind, 0.0D);
    ShapePath geom = new ShapePath(getContext().getBounds().getWidth(), getContext().getBounds().getHeight(), 0, false, true);
    geom.newSubpath();
    geom.moveTo(xstart, ystart);
    // arcBy takes the half-height first and the half-width second.
    geom.arcBy(getContext().getBounds().getHeight() / 2.0D, getContext().getBounds().getWidth() / 2.0D, adj, ta);
    return geom;
  }
  
  // default adjustment value
  @Override
  protected void defineAdjustments(AdjustmentSet.AdjustmentBuilder builder) {
    builder.add("adj", 1.08E7D);
  }
  
  @Override
  public Object cloneT() {
    return copyShape();
  }
}
