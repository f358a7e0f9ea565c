package com.belvovio.watermark.internal.cache.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * The line that a figure starts from: the point where it ends.
 */
public class PathLine
{
   private final Point endPoint;

   public PathLine(Point endPoint)
   {
      this.endPoint = endPoint;
   }

   public Point getEndPoint()
   {
      return endPoint;
   }
}
