package com.belvovio.watermark.internal.cache.layout;

/**
 * The text that path commands are written to, one command a line.
 */
public class PolygonAnnotation
{
   private final StringBuilder text = new StringBuilder();

   public void write(String command)
   {
      text.append(command).append('\n');
   }
}
