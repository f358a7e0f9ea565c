package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A list of points of the tree (the anchors of marks drawn at points).
 */
public class PointList extends Element {

    private final ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();

    public final ResizableList<FloatPoint> getPoints() {
        return points;
    }

    @Override
    public void accept(AppearanceContext visitor) {
        visitor.visit(this);
    }
}
