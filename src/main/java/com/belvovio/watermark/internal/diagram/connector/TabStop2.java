package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Line Format cells (MS-VSDX: LineWeight, LineColor, LinePattern, Rounding,
 * EndArrowSize, BeginArrow, EndArrow, LineCap, BeginArrowSize, LineColorTrans) as Cell elements
 * of the Shape, under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class TabStop2 {
    private final Line line;
    private final FormatType18 writer;

    TabStop2(Line line, FormatType18 writer) {
        this.line = line;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("LineWeight", line.aAQ());
        writer.writeValue("LineColor", line.aAS());
        writer.writeValue("LinePattern", line.aAU());
        writer.writeValue("Rounding", line.aAV());
        writer.writeValue("EndArrowSize", line.aAW());
        writer.writeValue("BeginArrow", line.aAX());
        writer.writeValue("EndArrow", line.aAY());
        writer.writeValue("LineCap", line.aAZ());
        writer.writeValue("BeginArrowSize", line.aBa());
        writer.writeValue("LineColorTrans", line.aBb());
    }
}
