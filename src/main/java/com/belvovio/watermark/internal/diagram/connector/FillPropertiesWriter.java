package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Events cells (MS-VSDX TheData, TheText, EventDblClick, EventXFMod,
 * EventDrop, EventMultiDrop) as Cell elements of the Shape, under the name `ShapeWriter` gives
 * the writer; default cells are not written.
 */
class FillPropertiesWriter {
    private final Event event;
    private final FormatType18 writer;

    FillPropertiesWriter(Event event, FormatType18 writer) {
        this.event = event;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("TheData", event.getTheData());
        writer.writeValue("TheText", event.getTheText());
        writer.writeValue("EventDblClick", event.getEventDblClick());
        writer.writeValue("EventXFMod", event.getEventXFMod());
        writer.writeValue("EventDrop", event.getEventDrop());
        writer.writeValue("EventMultiDrop", event.getEventMultiDrop());
    }
}
