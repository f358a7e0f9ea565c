package com.belvovio.watermark.internal.cache.layout;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * Writes points as path operands: "x y" for each point, separated by spaces.
 */
final class PointFormatter
{
   private PointFormatter()
   {
   }

   static void appendPoint(Point point, StringBuilder sb)
   {
      sb.append(point.getX()).append(' ').append(point.getY());
   }

   static void appendPoints(Point[] points, StringBuilder sb)
   {
      for (int i = 0; i < points.length; i++)
      {
         if (i > 0)
         {
            sb.append(' ');
         }
         appendPoint(points[i], sb);
      }
   }
}
