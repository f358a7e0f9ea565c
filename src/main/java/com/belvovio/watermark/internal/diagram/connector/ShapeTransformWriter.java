package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a 1-D shape's 1-D Endpoints cells (MS-VSDX: BeginX, BeginY, EndX, EndY) as Cell elements
 * of the Shape; default cells are not written.
 */
class ShapeTransformWriter {
    private final XForm1D xForm1D;
    private final FormatType18 writer;

    ShapeTransformWriter(XForm1D xForm1D, FormatType18 writer) {
        this.xForm1D = xForm1D;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("BeginX", xForm1D.getBeginX());
        writer.writeValue("BeginY", xForm1D.getBeginY());
        writer.writeValue("EndX", xForm1D.getEndX());
        writer.writeValue("EndY", xForm1D.getEndY());
    }
}
