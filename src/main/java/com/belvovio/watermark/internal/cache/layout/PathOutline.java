package com.belvovio.watermark.internal.cache.layout;

import java.util.ArrayList;

/**
 * An outline of arcs that continues the figure before it.
 */
public class PathOutline
{
   private final ArrayList<PathArc> arcList = new ArrayList<PathArc>();

   public ArrayList<PathArc> getArcList()
   {
      return arcList;
   }
}
