package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Text Transform cells (MS-VSDX TxtPinX, TxtPinY, TxtWidth, TxtHeight,
 * TxtLocPinX, TxtLocPinY, TxtAngle) as Cell elements of the Shape, under the name `ShapeWriter`
 * gives the writer; default cells are not written.
 */
class ShapeLayoutWriter {
    private final TextXForm textXForm;
    private final FormatType18 writer;

    ShapeLayoutWriter(TextXForm textXForm, FormatType18 writer) {
        this.textXForm = textXForm;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("TxtPinX", textXForm.getPinX());
        writer.writeValue("TxtPinY", textXForm.getPinY());
        writer.writeValue("TxtWidth", textXForm.getWidth());
        writer.writeValue("TxtHeight", textXForm.getHeight());
        writer.writeValue("TxtLocPinX", textXForm.getLocPinX());
        writer.writeValue("TxtLocPinY", textXForm.getLocPinY());
        writer.writeValue("TxtAngle", textXForm.getAngle());
    }
}
