package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

/**
 * An outline path as the ordered list of its items: a start point (QuadPointsAnnotation), line ends
 * (Point2D2), cubic curves (CubicCurve) and the closing point of each contour (PointD).
 */
public class Node2 {
    private final List<Movable> items = new ArrayList<Movable>();

    public final void add(Movable item) {
        items.add(item);
    }
}
