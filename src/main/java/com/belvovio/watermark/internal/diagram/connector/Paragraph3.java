package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Shape Transform cells (MS-VSDX: PinX, PinY, Width, Height, LocPinX, LocPinY,
 * Angle, FlipX, FlipY) as Cell elements of the Shape; the cells the shape leaves to its master
 * (default ones) are not written.
 */
class Paragraph3 {
    private final XForm xForm;
    private final FormatType18 writer;

    Paragraph3(XForm xForm, FormatType18 writer) {
        this.xForm = xForm;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("PinX", xForm.getPinX());
        writer.writeValue("PinY", xForm.getPinY());
        writer.writeValue("Width", xForm.getWidth());
        writer.writeValue("Height", xForm.getHeight());
        writer.writeValue("LocPinX", xForm.getLocPinX());
        writer.writeValue("LocPinY", xForm.getLocPinY());
        writer.writeValue("Angle", xForm.getAngle());
        writer.writeValue("FlipX", xForm.getFlipX());
        writer.writeValue("FlipY", xForm.getFlipY());
    }
}
