package com.belvovio.watermark.internal.util;

/**
 * A node of the page node model: its transform (null for none), its clip path (null for none), and
 * the visitor walk over it.
 */
public abstract class Node {
    private Matrix matrix;
    private PathNode clip;

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix value) {
        this.matrix = value;
    }

    public PathNode getClip() {
        return clip;
    }

    public void setClip(PathNode value) {
        this.clip = value;
    }

    public abstract void accept(ScriptVisitor visitor) throws Exception;

    /** A copy of the node and the nodes under it; the transform and clip are copied too. */
    public abstract Node copyNode();

    protected void copyTo(Node target) {
        target.matrix = matrix == null ? null : matrix.copy();
        target.clip = clip == null ? null : (PathNode) clip.copyNode();
    }
}
