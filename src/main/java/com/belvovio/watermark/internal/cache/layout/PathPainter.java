package com.belvovio.watermark.internal.cache.layout;

/**
 * Draws the figures of a path for a painter: each figure starts from a line and goes on as a
 * region of lines, a sector of arcs or an outline of arcs.
 */
public abstract class PathPainter
{
   private final FormatType41 painter;

   protected PathPainter(FormatType41 painter)
   {
      this.painter = painter;
   }

   public abstract void startLine(PathLine line) throws Exception;

   public abstract void endLine(PathLine line);

   public abstract void drawRegion(PathRegion region) throws Exception;

   public abstract void drawSector(PathSector sector) throws Exception;

   public abstract void drawOutline(PathOutline outline) throws Exception;
}
