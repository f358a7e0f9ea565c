package com.belvovio.watermark.internal.drawing.graphics.engine.render.paths;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/** The vertices of a path, in drawing order (SVG 1.1, 11.6.3: where markers are placed). */
public class PathPoints {
    private final Color3[] points;

    public PathPoints(Color3[] points) {
        this.points = points;
    }

    public Color3[] getPoints() {
        return this.points;
    }
}
