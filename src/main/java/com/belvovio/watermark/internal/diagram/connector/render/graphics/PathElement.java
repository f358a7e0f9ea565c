package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.geom.Path2D;

/**
 * A part of a gradient brush's path: the outline it adds to the path the brush fills.
 */
public abstract class PathElement {
    /**
     * Adds the element's outline to the path.
     */
    public abstract void appendTo(Path2D.Float path);
}
