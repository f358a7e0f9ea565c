package com.belvovio.watermark.internal.c.a.i.t.paths;

import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;

import java.util.ArrayList;
import java.util.List;

/** A node holding other nodes in drawing order, under a transform and an optional clip. */
public class PathContainer extends PathSegment {
    private final List<PathSegment> children = new ArrayList<PathSegment>();
    private TransformMatrix transform = new TransformMatrix();
    private PathGroup clipPath;

    public void add(PathSegment child) {
        child.setParent(this);
        children.add(child);
    }

    /** Adds the child, as add. */
    public void addChild(PathSegment child) {
        add(child);
    }

    public void remove(PathSegment child) {
        if (children.remove(child)) {
            child.setParent(null);
        }
    }

    public PathSegment get(int index) {
        return children.get(index);
    }

    public int getCount() {
        return children.size();
    }

    /** The transform the children are drawn through (the live matrix). */
    public TransformMatrix getTransform() {
        return transform;
    }

    /** The transform the children are drawn through, as getTransform. */
    public TransformMatrix getMatrix() {
        return getTransform();
    }

    public void setTransform(TransformMatrix value) {
        transform = value == null ? new TransformMatrix() : value.copy();
    }

    /** The outline the children are clipped to; none: not clipped. */
    public PathGroup getClipPath() {
        return clipPath;
    }

    public void setClipPath(PathGroup value) {
        clipPath = value;
    }
}
