package com.belvovio.watermark.internal.rtf.writer;

/**
 * A gradient out from a path (ECMA-376 part 1, 20.1.8.46 path): the path's kind (20.1.10.45
 * ST_PathShadeType as the shape builder numbers it: 0 shape, 2 rectangle) and the rectangle the
 * innermost colour fills (fillToRect, as insets of the shape's box).
 */
final class PathShade {
    private int path;
    private RelativeRect fillToRect = new RelativeRect();

    int getPath() {
        return path;
    }

    void setPath(int value) {
        path = value;
    }

    RelativeRect getFillToRect() {
        return fillToRect;
    }

    void setFillToRect(RelativeRect value) {
        fillToRect = value;
    }
}
