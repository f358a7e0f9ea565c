package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes the stops of a shape's Line Gradient section (MS-VSDX LineGradient: each Row with its IX and the
 * GradientStopColor, GradientStopColorTrans and GradientStopPosition cells) as a Section element,
 * under the name `ShapeWriter` gives the writer; a section without rows is not written.
 */
class ShapeGeometryWriter {
    private final GradientStops stops;
    private final FormatType18 writer;

    ShapeGeometryWriter(GradientStops stops, FormatType18 writer) {
        this.stops = stops;
        this.writer = writer;
    }

    void write() throws Exception {
        if (stops.getCount() == 0) {
            return;
        }
        writer.writeStartElement("Section");
        writer.writeAttribute("N", "LineGradient");
        for (GradientStopRow stop : stops) {
            writer.writeStartElement("Row");
            writer.writeRowName(null, null, stop.getIX());
            writer.writeValue("GradientStopColor", stop.getGradientStopColor());
            writer.writeValue("GradientStopColorTrans", stop.getGradientStopColorTrans());
            writer.writeValue("GradientStopPosition", stop.getGradientStopPosition());
            writer.writeEndElement();
        }
        writer.writeEndElement();
    }
}
