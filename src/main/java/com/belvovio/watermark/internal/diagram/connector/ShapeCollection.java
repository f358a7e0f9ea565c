package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The shapes of a page, in the order they were appended.
 */
class ShapeCollection implements Iterable<Shape> {
    private final Page parent;
    private final ArrayList<Shape> shapes = new ArrayList<Shape>();

    ShapeCollection(Page parent) {
        this.parent = parent;
    }

    void append(Shape shape) {
        shapes.add(shape);
    }

    boolean containsId(long id) {
        for (Shape shape : shapes) {
            if (shape.getID() == id) {
                return true;
            }
        }
        return false;
    }

    int getCount() {
        return shapes.size();
    }

    Shape get(int index) {
        return shapes.get(index);
    }

    @Override
    public Iterator<Shape> iterator() {
        return shapes.iterator();
    }

    /** Whether the collection holds no shape. */
    boolean b() {
        return shapes.isEmpty();
    }

    /** The shape at the index (see get). */
    Shape od(int index) {
        return get(index);
    }

    /** Whether any shape of the collection has text of its own. */
    boolean f() {
        for (Shape shape : shapes) {
            if (!shape.aEb().c()) {
                return true;
            }
        }
        return false;
    }
}
