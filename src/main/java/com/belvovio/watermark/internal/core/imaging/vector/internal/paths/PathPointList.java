package com.belvovio.watermark.internal.core.imaging.vector.internal.paths;

import java.util.ArrayList;

/**
 * The points of one outline, from the line's first point to its last.
 */
public class PathPointList extends ArrayList<PathPoint> {
}
