package com.belvovio.watermark.internal.c.a.i.t.paths;

/** A node of a recorded scene: a layer, a path group, a figure, a segment, an image or a glyph run. */
public abstract class PathSegment {
    private PathContainer parent;

    /** The container the node was added to; none for a root. */
    public PathContainer getParent() {
        return parent;
    }

    void setParent(PathContainer value) {
        parent = value;
    }
}
