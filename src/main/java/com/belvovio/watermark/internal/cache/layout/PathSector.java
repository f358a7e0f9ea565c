package com.belvovio.watermark.internal.cache.layout;

/**
 * A figure of arcs, in order.
 */
public class PathSector
{
   private final PathArc[] arcs;

   public PathSector(PathArc[] arcs)
   {
      this.arcs = arcs;
   }

   public PathArc[] getArcs()
   {
      return arcs;
   }
}
