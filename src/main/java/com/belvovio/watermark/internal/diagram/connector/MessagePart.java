package com.belvovio.watermark.internal.diagram.connector;

/**
 *  * Writes a row of a shape's Hyperlinks section (its name or IX and cells) as a Row element,
 * under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class MessagePart {
    private final Hyperlink hyperlink;
    private final FormatType18 writer;

    MessagePart(Hyperlink hyperlink, FormatType18 writer) {
        this.hyperlink = hyperlink;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(hyperlink.getNameU(), hyperlink.getName(), hyperlink.getIX());
        writer.writeValue("Description", hyperlink.getDescription());
        writer.writeValue("Address", hyperlink.getAddress());
        writer.writeValue("SubAddress", hyperlink.getSubAddress());
        writer.writeValue("ExtraInfo", hyperlink.getExtraInfo());
        writer.writeValue("Frame", hyperlink.getFrame());
        writer.writeValue("NewWindow", hyperlink.getNewWindow());
        writer.writeValue("Default", hyperlink.getDefault());
        writer.writeValue("Invisible", hyperlink.getInvisible());
        writer.writeEndElement();
    }
}
