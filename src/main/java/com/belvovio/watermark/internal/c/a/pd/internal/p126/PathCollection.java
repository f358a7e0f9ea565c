package com.belvovio.watermark.internal.c.a.pd.internal.p126;

import com.belvovio.watermark.internal.c.a.pd.internal.p119.PaintPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The paths of a path being built, in order; the last is the current one.
 */
public class PathCollection {
    private final Deque<GraphicsState> paths = new ArrayDeque<GraphicsState>();

    public void add(GraphicsState path) {
        this.paths.addLast(path);
    }

    /**
     * The last path added; an empty path, not kept, where there is none.
     */
    public GraphicsState getCurrent() {
        GraphicsState last = this.paths.peekLast();
        return last != null ? last : new PaintPath();
    }

    /** Takes out the first path; null where there is none. */
    public GraphicsState poll() {
        return this.paths.pollFirst();
    }

    public void clear() {
        this.paths.clear();
    }
}
