package com.belvovio.watermark.internal.cache.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * An arc piece of a figure as a cubic Bezier curve: its start, two control points and end.
 */
public class PathArc
{
   private final Point startPoint;
   private final Point controlPoint1;
   private final Point controlPoint2;
   private final Point endPoint;

   public PathArc(Point startPoint, Point controlPoint1, Point controlPoint2, Point endPoint)
   {
      this.startPoint = startPoint;
      this.controlPoint1 = controlPoint1;
      this.controlPoint2 = controlPoint2;
      this.endPoint = endPoint;
   }

   public Point getStartPoint()
   {
      return startPoint;
   }

   public Point getControlPoint1()
   {
      return controlPoint1;
   }

   public Point getControlPoint2()
   {
      return controlPoint2;
   }

   public Point getEndPoint()
   {
      return endPoint;
   }
}
