package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

/**
 * A segment of a path figure: the points it runs through after the figure's current point.
 */
public abstract class PathShape {
    public abstract float[] getPoints();
}
