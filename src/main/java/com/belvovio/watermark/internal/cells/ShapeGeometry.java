package com.belvovio.watermark.internal.cells;

/**
 * The preset geometry of a shape (ECMA-376 20.1.9.18 prstGeom): its adjust values.
 */
class ShapeGeometry {
    private final GuideList guides = new GuideList();

    GuideList getGuideList() {
        return guides;
    }
}
