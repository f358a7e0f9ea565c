package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Geometry sections of a shape, in the order of their IX.
 */
class GeomCollection implements Iterable<Geom> {
    private final ArrayList<Geom> geoms = new ArrayList<Geom>();
    private final Shape owner;

    GeomCollection() {
        this(null);
    }

    /**
     * The geometries of the given shape: a section added becomes the shape's.
     */
    GeomCollection(Shape owner) {
        this.owner = owner;
    }

    /**
     * Adds a section and returns its zero-based position, which is its IX.
     */
    int add(Geom geom) {
        if (owner != null) {
            geom.setParent(owner);
        }
        geoms.add(geom);
        return geoms.size() - 1;
    }

    Geom get(int index) {
        return geoms.get(index);
    }

    Geom getGeom(int index) {
        return geoms.get(index);
    }

    int getCount() {
        return geoms.size();
    }

    void clear() {
        geoms.clear();
    }

    @Override
    public Iterator<Geom> iterator() {
        return geoms.iterator();
    }

    int c(Geom geom) {
        return add(geom);
    }

    Geom nE(int index) {
        return get(index);
    }
}
