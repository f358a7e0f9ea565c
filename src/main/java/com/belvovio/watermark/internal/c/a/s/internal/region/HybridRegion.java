/*
 * Builds a compound region from a corner a and two edges: a small triangle a-d-e cut off near the
 * corner, plus a triangle mesh filling the remaining quad d-b-c-e. A point belongs to the region
 * if either part holds it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.region;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.EmbeddedList;

public class HybridRegion extends Region{
  public TriangleMesh interior; 

  public HybridRegion(
    FloatPoint a, FloatPoint b, FloatPoint c, 
    Color2 innerColor, Color2 outerColor, 
    FloatPoint center)
  {
    // d lies on a-b and e on a-c, with center's x and y used as separate fractions; for example
    // lerp(10, 2, 0.25) gives 8, and a factor of 1.5 clamps to the end value.
    FloatPoint d = interpolate(a, b, center);
    FloatPoint e = interpolate(a, c, center);
    this.boundary = new EmbeddedList();
    this.boundary.addLine(a, d);
    this.boundary.addLine(d, e);
    this.boundary.addLine(e, a);
    // The mesh receives d, e, b, c in that order, so its outline runs d-b, b-c, c-e, e-d.
    this.interior = new TriangleMesh(d, e, b, c, innerColor, outerColor);
  }

  private EmbeddedList boundary; 

  @Override
  public boolean contains(double x, double y)
  {
    return boundary.contains(x, y) || interior.isInside(x, y);
  }

  @Override
  public boolean isOnBoundary(double x, double y)
  {
    // Always false, so callers see no boundary points for this region.
    return false;
  }

  public boolean isInsideOuter(double x, double y)
  {
    return boundary.contains(x, y);
  }

  // Per-axis interpolation between start and end, using zeroPos's coordinates as factors.
  private FloatPoint interpolate(FloatPoint start, FloatPoint end, FloatPoint zeroPos)
  {
    FloatPoint res = new FloatPoint();
    float lx = lerp(start.getX(), end.getX(), zeroPos.getX());
    float ly = lerp(start.getY(), end.getY(), zeroPos.getY());
    res.setX(lx);res.setY(ly);
    return res;
  }

  // Linear interpolation with the factor clamped to [0, 1].
  private float lerp(float lo, float hi, float p)
  {
    p = Math.max(0f, Math.min(p, 1f));
    if (lo > hi)
      return lo - p * (lo - hi);
    else 
      return lo + p * (hi - lo);
  }
}
