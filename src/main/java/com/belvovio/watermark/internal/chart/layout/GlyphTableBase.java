package com.belvovio.watermark.internal.chart.layout;

/**
 * Common base of the plain data holders (Panose, ShapeState, GeometryDefinition and others); it
 * adds no members of its own.
 */
abstract class GlyphTableBase {
}
