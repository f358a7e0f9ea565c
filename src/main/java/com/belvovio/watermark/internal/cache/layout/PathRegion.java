package com.belvovio.watermark.internal.cache.layout;

import java.util.ArrayList;

/**
 * A figure of straight lines through its points.
 */
public class PathRegion
{
   private final ArrayList points = new ArrayList();

   /**
    * The points (converted Points), in order.
    */
   public ArrayList getPoints()
   {
      return points;
   }
}
