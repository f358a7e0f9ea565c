package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Geometry section, in their order: the MoveTo, LineTo, arc, curve and
 * ellipse rows (MS-VSDX) that draw the section's path. Each add returns the row's zero-based
 * position in the section; a row's IX is one more.
 */
class GeomSegments implements Iterable<GeomSegment> {
    private final ArrayList<GeomSegment> rows = new ArrayList<GeomSegment>();

    int add(GeomSegment row) {
        rows.add(row);
        return rows.size() - 1;
    }

    int append(GeomSegment row) {
        return add(row);
    }

    int b(MoveTo row) {
        return add(row);
    }

    int e(LineTo row) {
        return add(row);
    }

    int addMoveTo(MoveTo row) {
        return add(row);
    }

    int addLineTo(LineTo row) {
        return add(row);
    }

    int addArcTo(ArcTo row) {
        return add(row);
    }

    int addEllipticalArcTo(EllipticalArcTo row) {
        return add(row);
    }

    int addNurbsTo(NURBSTo row) {
        return add(row);
    }

    int addPolylineTo(PolylineTo row) {
        return add(row);
    }

    int addRelMoveTo(RelMoveTo row) {
        return add(row);
    }

    int addRelLineTo(RelLineTo row) {
        return add(row);
    }

    int addRelCubBezTo(RelCubBezTo row) {
        return add(row);
    }

    int addRelQuadBezTo(RelQuadBezTo row) {
        return add(row);
    }

    int addRelEllipticalArcTo(RelEllipticalArcTo row) {
        return add(row);
    }

    int addEllipse(Ellipse row) {
        return add(row);
    }

    int addSplineStart(SplineStart row) {
        return add(row);
    }

    int addSplineKnot(SplineKnot row) {
        return add(row);
    }

    int getCount() {
        return rows.size();
    }

    /**
     * The section's MoveTo rows, in order.
     */
    SegmentRows<MoveTo> getMoveTos() {
        SegmentRows<MoveTo> moveTos = new SegmentRows<MoveTo>();
        for (GeomSegment row : rows) {
            if (row instanceof MoveTo) {
                moveTos.add((MoveTo) row);
            }
        }
        return moveTos;
    }

    /**
     * The section's LineTo rows, in order.
     */
    SegmentRows<LineTo> getLineTos() {
        SegmentRows<LineTo> lineTos = new SegmentRows<LineTo>();
        for (GeomSegment row : rows) {
            if (row instanceof LineTo) {
                lineTos.add((LineTo) row);
            }
        }
        return lineTos;
    }

    /**
     * The section's rows other than its MoveTo and LineTo rows (arcs, curves, ellipses...).
     */
    SegmentRows<GeomSegment> getOtherSegments() {
        SegmentRows<GeomSegment> others = new SegmentRows<GeomSegment>();
        for (GeomSegment row : rows) {
            if (!(row instanceof MoveTo) && !(row instanceof LineTo)) {
                others.add(row);
            }
        }
        return others;
    }

    GeomSegment get(int index) {
        return rows.get(index);
    }

    GeomSegment getSegment(int index) {
        return rows.get(index);
    }

    GeomSegment nt(int index) {
        return rows.get(index);
    }

    void clear() {
        rows.clear();
    }

    @Override
    public Iterator<GeomSegment> iterator() {
        return rows.iterator();
    }

    /**
     * The section's rows, as the children of its rows element.
     */
    GeomSegments getChildren() {
        return this;
    }
}
