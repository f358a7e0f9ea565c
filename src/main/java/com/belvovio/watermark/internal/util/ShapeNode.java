package com.belvovio.watermark.internal.util;

/**
 * A figure of a path: its start point (packed floats), its line and Bezier segments, and whether
 * it is closed.
 */
public class ShapeNode {
    private final long start;
    private final boolean closed;
    private final java.util.ArrayList<Object> segments = new java.util.ArrayList<Object>();

    public ShapeNode(long start, boolean closed) {
        this.start = start;
        this.closed = closed;
    }

    public long getStart() {
        return start;
    }

    public boolean isClosed() {
        return closed;
    }

    public java.util.List<Object> getSegments() {
        return segments;
    }

    /** A segment: a {@link ClipNode} (line) or a {@link TransformNode} (cubic Bezier). */
    public void addSegment(Object segment) {
        segments.add(segment);
    }

    public void accept(ScriptVisitor visitor) throws Exception {
        visitor.visit(this);
        for (int i = 0; i < segments.size(); i++) {
            Object segment = segments.get(i);
            if (segment instanceof ClipNode) {
                visitor.visit((ClipNode) segment);
            } else {
                visitor.visit((TransformNode) segment);
            }
        }
        visitor.leave(this);
    }
}
