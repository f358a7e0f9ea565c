package com.belvovio.watermark.internal.drawing.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * The path objects a figure converts to, in order, and whether the figure is closed.
 */
public class PathFigureResult {
    private final List<PathObject> paths = new ArrayList<PathObject>();
    private boolean closed;

    public void setClosed(boolean value) {
        this.closed = value;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void addSegment(PathObject path) {
        this.paths.add(path);
    }

    public PathObject[] getPaths() {
        return this.paths.toArray(new PathObject[0]);
    }
}
