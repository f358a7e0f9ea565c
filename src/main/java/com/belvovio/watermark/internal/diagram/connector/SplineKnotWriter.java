package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a spline knot as a SplineKnot row.
 */
class SplineKnotWriter {
    
    private SplineKnot splineKnot;
    private FormatType18 writer;
    
    /**
     * Initializes the spline knot writer.
     * 
     * @param splineKnot The spline knot to serialize
     * @param writer The XML writer
     */
    SplineKnotWriter(SplineKnot splineKnot, FormatType18 writer) {
        this.splineKnot = splineKnot;
        this.writer = writer;
    }
    
    /**
     * Writes the complete spline knot element.
     * 
     * @throws Exception If writing fails
     */
    void writeSplineKnot() throws Exception {
        // The row is typed SplineKnot and keyed by getIX(). T and IX are written first because
        // attributes must precede Del and the X, Y and A cells.
        writer.writeStartElement("Row");
        writer.writeAttribute("T", "SplineKnot");
        writer.writeAttribute("IX", this.splineKnot.getIX());
        // Del is written through writeValue like the cells, so it must come after the attributes.
        writer.writeValue("Del", this.splineKnot.getDel());
        this.writeX();
        this.writeY();
        this.writeAngle();
        writer.writeEndElement();
    }
    
    /**
     * Writes the X cell of the knot.
     * 
     * @throws Exception If writing fails
     */
    void writeX() throws Exception {
        writer.writeValue("X", this.splineKnot.awh());
    }
    
    /**
     * Writes the Y cell of the knot.
     * 
     * @throws Exception If writing fails
     */
    void writeY() throws Exception {
        writer.writeValue("Y", this.splineKnot.awi());
    }
    
    /**
     * Writes the A cell of the knot.
     * 
     * @throws Exception If writing fails
     */
    void writeAngle() throws Exception {
        writer.writeValue("A", this.splineKnot.awo());
    }
}
