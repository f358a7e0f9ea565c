package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One contour of a path: its segments in order, and whether it is closed.
 */
public class PathFigure {
    private final List<PathShape> segments = new ArrayList<PathShape>();
    private boolean closed;

    public void addSegment(PathShape segment) {
        segments.add(segment);
    }

    public List<PathShape> getSegments() {
        return Collections.unmodifiableList(segments);
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }
}
