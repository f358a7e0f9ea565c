/*
 * Represents one mesh triangle with its two colors, precomputing its medians, their lengths and
 * its three edges at construction. contains tests the a-b-c outline, and isOnBoundary tests
 * whether a point lies close to one of the edges.
 */
package com.belvovio.watermark.internal.c.a.s.internal.region;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.EmbeddedList;

public class TriangleRegion extends Region
{
  public TriangleRegion(FloatPoint a, FloatPoint b, FloatPoint c, Color2 valueA, Color2 valueB)
  {
    EmbeddedList polygon = new EmbeddedList();
    polygon.addLine(a, b);
    polygon.addLine(b, c);
    polygon.addLine(c, a);
    this.polygon = polygon;
    this.a = a; 
    this.b = b; 
    this.c = c; 
    this.valueA = valueA; 
    this.valueB = valueB; 
    // Each median runs from a vertex to the midpoint of the opposite side.
    this.aMedian = new Line(this.a, Geometry.midpoint(this.b, this.c));
    this.bMedian = new Line(this.b, Geometry.midpoint(this.a, this.c));
    this.cMedian = new Line(this.c, Geometry.midpoint(this.a, this.b));
    // These heights are median lengths, measured from a vertex to the opposite midpoint, not
    // altitudes.
    this.aHeight = Geometry.pointDistance(this.a, Geometry.midpoint(this.b, this.c));
    this.bHeight = Geometry.pointDistance(this.b, Geometry.midpoint(this.a, this.c));
    this.cHeight = Geometry.pointDistance(this.c, Geometry.midpoint(this.a, this.b));
    this.line1 = new Line(this.a, this.b);
    this.line2 = new Line(this.a, this.c);
    this.line3 = new Line(this.b, this.c);


  }

  public FloatPoint a; 

  public FloatPoint b; 

  public FloatPoint c; 

  public Color2 valueA; 

  public Color2 valueB; 

  public Line aMedian; 

  public Line bMedian; 

  public Line cMedian; 

  public double aHeight; 

  public double bHeight; 

  public double cHeight; 

  public Line line1; 

  public Line line2; 

  public Line line3; 

  private EmbeddedList polygon; 

  @Override
  public boolean contains(double x, double y)
  {
    return polygon.contains(x, y);
  }

  @Override
  public boolean isOnBoundary(double x, double y)
  {
    // Exact hits on b or c are excluded before any edge test, so those two corners never count as
    // boundary while a can.
    if (x == b.getX() && y == b.getY())
      return false;
    if (x == c.getX() && y == c.getY())
      return false;
    // Edge b-c is tested first, then a-b, then a-c; the first match returns.
    if (isOnBoundary(x, y, line3, b, c))
      return true;
    if (isOnBoundary(x, y, line1, a, b))
      return true;
    if (isOnBoundary(x, y, line2, a, c))
      return true;
    return false;
  }

  // The point lies on the edge p-q if it is within its bounding box and close enough to the line.
  private boolean isOnBoundary(double x, double y, Line line, FloatPoint p, FloatPoint q)
  {
    // Degenerate and vertical edges never report a hit.
    if (line.isDegenerate())
      return false;
    if (line.isVertical())
      return false;
    if (isInBoundingBox(x, y, p, q))
    {
      // The tolerance scales with edge length; for example, an edge of 500 accepts points within
      // 0.5 of its line.
      double threshold = Geometry.pointDistance(p, q) / 1000;
      double distance = line.distanceTo(new FloatPoint((float)x, (float)y));
      if (distance <= threshold)
        return true;
    }
    return false;
  }

  private boolean isInBoundingBox(double x, double y, FloatPoint p, FloatPoint q)
  {
    // Inclusive range check on each axis that works whichever of p and q has the larger
    // coordinate.
    return (
      p.getX() <= x && x <= q.getX() || 
      q.getX() <= x && x <= p.getX()) && 
      (p.getY() <= y && y <= q.getY() ||
        q.getY() <= y && y <= p.getY());
  }
}
