/*
 * Holds the points of a straight-line run in order, and passes itself to a PathHandler through
 * writeSubpath or to an appearance visitor through visitPathNode.
 */
package com.belvovio.watermark.internal.core.export.system.internal.paths;

import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of straight segments through its points; the first point starts the path when the path is
 * new.
 */
public class Subpath extends Operation {

    private final ResizableList<FloatPoint> points = new ResizableList<FloatPoint>();

    /**
     * Points are added in array order with no filtering, so duplicates stay as given.
     */
    public Subpath(FloatPoint[] points) {
        for (FloatPoint point : points) {
            this.points.addItem(point);
        }
    }

    public final ResizableList<FloatPoint> getPoints() {
        return points;
    }

    @Override
    public List<FloatPoint> getSegments() {
        // Builds a new list on each call, so changes to it leave the stored points untouched,
        // whereas getPoints returns the stored list itself.
        List<FloatPoint> result = new ArrayList<FloatPoint>();
        for (int i = 0; i < points.size(); i++) {
            result.add(points.get_Item(i));
        }
        return result;
    }

    @Override
    public void accept(PathHandler handler) {
        handler.writeSubpath(this);
    }

    @Override
    public void accept(com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext visitor) {
        visitor.visitPathNode(this);
    }
}
