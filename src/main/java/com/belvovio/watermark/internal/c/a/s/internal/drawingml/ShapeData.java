package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

/**
 * What a slide's reader keeps for each shape it read (the value of the read context's shape map,
 * {@code ShapeContext.getShapeMap()}), which its callers only name as the map's value type.
 */
public class ShapeData {
}
