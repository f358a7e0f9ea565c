/*
 * Holds a quad whose edges run a-c, c-d, d-b, b-a, along with two colors, and splits it into a
 * strip of triangles during construction. The constructor records the corners and the outline,
 * then subdivide fills the triangle list. findTriangle searches that list, while isInside tests
 * only the outline.
 */
package com.belvovio.watermark.internal.c.a.s.internal.region;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Line;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.EmbeddedList;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TriangleMesh
{
  public FloatPoint a; 

  public FloatPoint b; 

  public FloatPoint c; 

  public FloatPoint d; 

  public Color2 valueA; 

  public Color2 valueB; 

  public Line line;   

  public List<TriangleRegion> triangles = new ArrayList<TriangleRegion>();

  public TriangleMesh(FloatPoint a, FloatPoint b, FloatPoint c, FloatPoint d, Color2 valueA, Color2 valueB)
  {
    boundary = new EmbeddedList();
    boundary.addLine(a, c);
    boundary.addLine(c, d);
    boundary.addLine(d, b);
    boundary.addLine(b, a);
    this.a = a; 
    this.b = b; 
    this.c = c; 
    this.d = d; 
    this.valueA = valueA; 
    this.valueB = valueB; 
    this.line = new Line(c, d);
    subdivide();
  }

  // Returns the last triangle containing the point, otherwise the one nearest to it.
  public TriangleRegion findTriangle(FloatPoint pos)
  {
    {
      // Walks backwards so that the most recently added triangle wins when several contain the
      // point.
      ListIterator<TriangleRegion> iter = triangles.listIterator(triangles.size());
      while (iter.hasPrevious())
      {
        TriangleRegion triangle = iter.previous();
        if (triangle.contains(pos.getX(), pos.getY()))
          return triangle;
      }
    }

    // Fallback for points outside every triangle: picks the triangle whose a-b or a-c edge lies
    // closest. It returns null only if the list is empty, and the constructor always adds at least
    // one triangle.
    TriangleRegion bestTriangle = null;
    float bestDistance = 0f;
    for (TriangleRegion triangle : triangles)
    {
      float distance = Math.min(triangle.line1.distanceTo(pos), triangle.line2.distanceTo(pos));
      if (bestTriangle == null || distance < bestDistance)
      {
        bestTriangle = triangle;
        bestDistance = distance;
      }
    }
    return bestTriangle;
  }

  // Splits the quad into a fan of triangles stepping along the a-b and c-d edges.
  private void subdivide()
  {
    // An a-b edge of length 1 or less collapses to a single triangle from its midpoint to c and d.
    if (Geometry.pointDistance(a, b) <= 1)
    {
      FloatPoint center = Geometry.midpoint(a, b);
      TriangleRegion triangle = new TriangleRegion(center, this.c, this.d, this.valueA, this.valueB);
      triangles.add(triangle);
    }
    else
    {
      float length = (float)Geometry.pointDistance(a, b);
      float delta = (float)Geometry.pointDistance(c, d);
      // Steps one unit along a-b and ratio units along c-d, so both edges are walked in the same
      // number of steps; for example, a-b of 4.5 and c-d of 9 give ratio 2 and count 5.
      float ratio = delta / length;
      float x = 1f;
      int count = (int)(length * x + 1);

      FloatPoint p1 = a.copy();
      FloatPoint p2 = this.c.copy();
      Line line1 = new Line(a, b);
      Line line2 = new Line(this.c, this.d);

      for (int i = 0; i < count; i++)
      {
        FloatPoint next1 = Geometry.pointOnLineAtDistance(line1, p1, b, x);
        FloatPoint next2 = Geometry.pointOnLineAtDistance(line2, p2, d, ratio);
        // Each triangle joins the current a-b point to the current and next c-d points, then both
        // cursors advance.
        TriangleRegion triangle = new TriangleRegion(p1, p2, next2, this.valueA, this.valueB);
        p1 = next1;
        p2 = next2;
        triangles.add(triangle);
      }
    }
  }

  public boolean isInside(double x, double y)
  {
    return boundary.contains(x, y);
  }

  private EmbeddedList boundary; 
}
