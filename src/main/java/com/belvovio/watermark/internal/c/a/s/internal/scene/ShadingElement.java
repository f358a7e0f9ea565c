package com.belvovio.watermark.internal.c.a.s.internal.scene;

import com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A run of straight segments of a page's path.
 */
public class ShadingElement extends Subpath {

    public ShadingElement(FloatPoint[] points) {
        super(points);
    }
}
