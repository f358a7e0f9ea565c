/*
 * Collects ShapeEntry objects in insertion order; getShapes returns the backing list itself, so
 * edits to it change this collection.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes2;

import java.util.ArrayList;
import java.util.List;

public class ShapeList {

    private final List<ShapeEntry> shapes = new ArrayList<>();


    public void addShape(ShapeEntry geom) {
        shapes.add(geom);
    }


    public List<ShapeEntry> getShapes() {
        return shapes;
    }
}
