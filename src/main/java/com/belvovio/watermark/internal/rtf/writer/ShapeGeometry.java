package com.belvovio.watermark.internal.rtf.writer;

/**
 * The geometry of a DrawingML shape beyond its preset type (ECMA-376 part 1, 20.1.9: the adjust
 * values of a:prstGeom, the guides and paths of a:custGeom); one that gives none keeps the
 * preset's geometry as it stands.
 */
final class ShapeGeometry {
}
