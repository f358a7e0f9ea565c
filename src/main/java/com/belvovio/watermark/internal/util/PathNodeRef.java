package com.belvovio.watermark.internal.util;

/**
 * A fill that paints another path's drawing (ECMA-376 Part 4, VML fill of type "frame" or "tile";
 * a visual brush): the target path as it is drawn, laid over the filled path through the layout
 * transform (none for the target's own place). Its colour is the target's fill colour, where the
 * target has one.
 */
public class PathNodeRef extends PaintSource {
    private final PathNode target;
    private Matrix layout;

    public PathNodeRef(PathNode target) {
        super(2, target.getFillPaint() != null ? target.getFillPaint().getColor() : Color.NONE);
        this.target = target;
    }

    public PathNode getTarget() {
        return target;
    }

    public Matrix getLayout() {
        return layout;
    }

    public void setLayout(Matrix value) {
        layout = value;
    }
}
