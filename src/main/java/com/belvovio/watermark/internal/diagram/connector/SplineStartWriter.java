package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a spline start as a SplineStart row.
 */
class SplineStartWriter {
    
    private SplineStart splineStart;
    private FormatType18 writer;
    
    /**
     * Initializes the spline start writer.
     * 
     * @param splineStart The spline start to serialize
     * @param writer The XML writer
     */
    SplineStartWriter(SplineStart splineStart, FormatType18 writer) {
        this.splineStart = splineStart;
        this.writer = writer;
    }
    
    /**
     * Writes the complete spline start element.
     * 
     * @throws Exception If writing fails
     */
    void writeSplineStart() throws Exception {
        // Same layout as a SplineKnot row, with the B, C and D cells added. Attributes come first,
        // then Del, then the cells in the order X, Y, A, B, C, D.
        writer.writeStartElement("Row");
        writer.writeAttribute("T", "SplineStart");
        // The key comes from getIX(), unlike smart tag rows, which use getID().
        writer.writeAttribute("IX", this.splineStart.getIX());
        writer.writeValue("Del", this.splineStart.getDel());
        this.writeX();
        this.writeY();
        this.writeAngle();
        this.writeControlB();
        this.writeControlC();
        this.writeEndpointD();
        writer.writeEndElement();
    }
    
    /**
     * Writes the X cell.
     * 
     * @throws Exception If writing fails
     */
    void writeX() throws Exception {
        writer.writeValue("X", this.splineStart.awh());
    }
    
    /**
     * Writes the Y cell.
     * 
     * @throws Exception If writing fails
     */
    void writeY() throws Exception {
        writer.writeValue("Y", this.splineStart.awi());
    }
    
    /**
     * Writes the A cell.
     * 
     * @throws Exception If writing fails
     */
    void writeAngle() throws Exception {
        writer.writeValue("A", this.splineStart.awo());
    }
    
    /**
     * Writes the B cell.
     * 
     * @throws Exception If writing fails
     */
    void writeControlB() throws Exception {
        writer.writeValue("B", this.splineStart.awW());
    }
    
    /**
     * Writes the C cell.
     * 
     * @throws Exception If writing fails
     */
    void writeControlC() throws Exception {
        writer.writeValue("C", this.splineStart.awX());
    }
    
    /**
     * Writes the D cell.
     * 
     * @throws Exception If writing fails
     */
    void writeEndpointD() throws Exception {
        // D is read from aEL(), while X, Y and A use the same getters as the knot rows.
        writer.writeValue("D", this.splineStart.aEL());
    }
}
