package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Controls section (MS-VSDX, the Control row: X, Y, XDyn, YDyn, XCon,
 * YCon, CanGlue, Prompt) as a Row element named by the control's name, or indexed where it has
 * none.
 */
class FormatType11 {
    private final Control control;
    private final FormatType18 writer;

    FormatType11(Control control, FormatType18 writer) {
        this.control = control;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(control.getNameU(), control.getName(), control.getIX());
        writer.writeValue("X", control.getX());
        writer.writeValue("Y", control.getY());
        writer.writeValue("XDyn", control.getXDynamic());
        writer.writeValue("YDyn", control.getYDynamic());
        writer.writeValue("XCon", control.getXBehavior());
        writer.writeValue("YCon", control.getYBehavior());
        writer.writeValue("CanGlue", control.getCanGlue());
        writer.writeValue("Prompt", control.getTip());
        writer.writeEndElement();
    }
}
