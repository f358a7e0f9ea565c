/*
 * Serializes one Geom into a Section element named Geometry through a FormatType18 writer. write
 * puts out the section's IX attribute and its Del, NoFill, NoLine, NoShow and NoSnap values, then
 * walks the section's rows in list order and hands each to writeSegment before closing the
 * element. writeSegment sends spline rows to their own writers and gives each other recognised
 * kind one Row element, whose T attribute comes from rowType and whose cells depend on the kind.
 * writeXY and writeABCD keep the X, Y and A to D cell order that the kinds share.
 */
package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Geometry section (MS-VSDX: the NoFill, NoLine, NoShow and NoSnap cells, then a
 * row per segment typed by its kind: MoveTo, LineTo, ArcTo, EllipticalArcTo, Ellipse, NURBSTo,
 * PolylineTo, the relative rows RelMoveTo, RelLineTo, RelCubBezTo, RelEllipticalArcTo and
 * RelQuadBezTo, and the spline rows SplineStart and SplineKnot); default cells are not written.
 */
class GeomWriter {
    private final Geom geom;
    private final FormatType18 writer;

    GeomWriter(Geom geom, FormatType18 writer) {
        this.geom = geom;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Section");
        writer.writeAttribute("N", "Geometry");
        // The cast to long selects the long overload of writeAttribute for the index.
        writer.writeAttribute("IX", (long) geom.getIX());
        writer.writeValue("Del", geom.getDel());
        writer.writeValue("NoFill", geom.getNoFill());
        writer.writeValue("NoLine", geom.getNoLine());
        writer.writeValue("NoShow", geom.getNoShow());
        writer.writeValue("NoSnap", geom.getNoSnap());
        // Rows come out in the order they were added to GeomSegments, not sorted by their own IX.
        for (GeomSegment segment : geom.getSegments()) {
            writeSegment(segment);
        }
        // Closes the Section only after every row, so the rows nest inside it.
        writer.writeEndElement();
    }

    private void writeSegment(GeomSegment segment) throws Exception {
        // Spline rows go to their own writers and return before a Row element is opened here, so
        // no stray end element is written for them.
        if (segment instanceof SplineStart) {
            new SplineStartWriter((SplineStart) segment, writer).writeSplineStart();
            return;
        }
        if (segment instanceof SplineKnot) {
            new SplineKnotWriter((SplineKnot) segment, writer).writeSplineKnot();
            return;
        }
        // A kind rowType does not know yields null, and the segment is skipped with nothing
        // written, which keeps start and end elements paired.
        String type = rowType(segment);
        if (type == null) {
            return;
        }
        writer.writeStartElement("Row");
        writer.writeAttribute("T", type);
        writer.writeAttribute("IX", (long) segment.getIX());
        writer.writeValue("Del", segment.getDel());
        // This chain checks the kinds in the same order as rowType, so the T attribute and the
        // cells come from the same kind; a kind added to rowType but not here gets a Row with only
        // its Del cell.
        if (segment instanceof MoveTo) {
            writeXY(((MoveTo) segment).getX(), ((MoveTo) segment).getY());
        } else if (segment instanceof LineTo) {
            writeXY(((LineTo) segment).getX(), ((LineTo) segment).getY());
        } else if (segment instanceof RelMoveTo) {
            writeXY(((RelMoveTo) segment).getX(), ((RelMoveTo) segment).getY());
        } else if (segment instanceof RelLineTo) {
            writeXY(((RelLineTo) segment).getX(), ((RelLineTo) segment).getY());
        } else if (segment instanceof ArcTo) {
            ArcTo arc = (ArcTo) segment;
            writeXY(arc.getX(), arc.getY());
            writer.writeValue("A", arc.getA());
        } else if (segment instanceof EllipticalArcTo) {
            EllipticalArcTo arc = (EllipticalArcTo) segment;
            writeXY(arc.getX(), arc.getY());
            writeABCD(arc.getA(), arc.getB(), arc.getC(), arc.getD());
        } else if (segment instanceof Ellipse) {
            Ellipse ellipse = (Ellipse) segment;
            writeXY(ellipse.getX(), ellipse.getY());
            writeABCD(ellipse.getA(), ellipse.getB(), ellipse.getC(), ellipse.getD());
        } else if (segment instanceof NURBSTo) {
            NURBSTo nurbs = (NURBSTo) segment;
            writeXY(nurbs.getX(), nurbs.getY());
            writeABCD(nurbs.getA(), nurbs.getB(), nurbs.getC(), nurbs.getD());
            // The NURBS data goes to E, after the four A to D cells.
            writer.writeValue("E", nurbs.getNurbsData());
        } else if (segment instanceof PolylineTo) {
            PolylineTo polyline = (PolylineTo) segment;
            writeXY(polyline.getX(), polyline.getY());
            // The polyline data goes to A, with no B, C or D cells.
            writer.writeValue("A", polyline.getPolyline());
        } else if (segment instanceof RelCubBezTo) {
            RelCubBezTo curve = (RelCubBezTo) segment;
            writeXY(curve.getX(), curve.getY());
            writeABCD(curve.getA(), curve.getB(), curve.getC(), curve.getD());
        } else if (segment instanceof RelEllipticalArcTo) {
            RelEllipticalArcTo arc = (RelEllipticalArcTo) segment;
            writeXY(arc.getX(), arc.getY());
            writeABCD(arc.getA(), arc.getB(), arc.getC(), arc.getD());
        } else if (segment instanceof RelQuadBezTo) {
            RelQuadBezTo curve = (RelQuadBezTo) segment;
            writeXY(curve.getX(), curve.getY());
            // Besides X and Y, this kind writes only A and B.
            writer.writeValue("A", curve.getA());
            writer.writeValue("B", curve.getB());
        }
        // Closes the Row opened above, for every kind that reached it.
        writer.writeEndElement();
    }

    /**
     * The row type (the T attribute) of a segment; null for a kind the section has no row for.
     */
    private static String rowType(GeomSegment segment) {
        if (segment instanceof MoveTo) return "MoveTo";
        if (segment instanceof LineTo) return "LineTo";
        if (segment instanceof RelMoveTo) return "RelMoveTo";
        if (segment instanceof RelLineTo) return "RelLineTo";
        if (segment instanceof ArcTo) return "ArcTo";
        if (segment instanceof EllipticalArcTo) return "EllipticalArcTo";
        if (segment instanceof Ellipse) return "Ellipse";
        if (segment instanceof NURBSTo) return "NURBSTo";
        if (segment instanceof PolylineTo) return "PolylineTo";
        if (segment instanceof RelCubBezTo) return "RelCubBezTo";
        if (segment instanceof RelEllipticalArcTo) return "RelEllipticalArcTo";
        if (segment instanceof RelQuadBezTo) return "RelQuadBezTo";
        return null;
    }

    /**
     * Writes X before Y, the order each row kind here uses.
     */
    private void writeXY(StringEncoder x, StringEncoder y) throws Exception {
        writer.writeValue("X", x);
        writer.writeValue("Y", y);
    }

    private void writeABCD(StringEncoder a, StringEncoder b, StringEncoder c, StringEncoder d) throws Exception {
        writer.writeValue("A", a);
        writer.writeValue("B", b);
        writer.writeValue("C", c);
        writer.writeValue("D", d);
    }
}
