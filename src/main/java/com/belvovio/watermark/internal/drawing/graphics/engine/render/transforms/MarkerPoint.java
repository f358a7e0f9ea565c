package com.belvovio.watermark.internal.drawing.graphics.engine.render.transforms;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * The transform of one marker instance (SVG 1.1, 11.6.2): the marker's content is drawn through
 * it, placed at a path vertex, turned by the orient angle and scaled by markerUnits. It starts as
 * the identity; each translate, rotate (degrees) and scale applies before the ones held.
 */
public class MarkerPoint extends Matrix {
    public MarkerPoint() {
        super();
    }
}
