package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's style colours under the name `ShapeWriter` gives the writer. They are not
 * cells of their own in a VSDX Shape (MS-VSDX names none for them): the line colour they hold
 * is what the drawing takes, so nothing is written for them.
 */
class EventsWriter {
    private final StyleColors colors;
    private final FormatType18 writer;

    EventsWriter(StyleColors colors, FormatType18 writer) {
        this.colors = colors;
        this.writer = writer;
    }

    void write() throws Exception {
    }
}
