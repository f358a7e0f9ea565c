package com.belvovio.watermark.internal.util;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/** A geometry to draw: a Java2D path of its own, dropped when closed. */
final class PathGeometry implements AutoCloseable {
    private GeneralPath path;

    /** The rectangle's outline. */
    PathGeometry(BrushTransform rect) {
        this.path = new GeneralPath(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
    }

    /** A copy of the path. */
    PathGeometry(GeneralPath path) {
        this.path = new GeneralPath(path);
    }

    void transform(AffineTransform transform) {
        path.transform(transform);
    }

    GeneralPath getPath() {
        return path;
    }

    @Override
    public void close() {
        path = null;
    }
}
