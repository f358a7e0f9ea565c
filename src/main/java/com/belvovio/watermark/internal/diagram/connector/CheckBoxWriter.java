package com.belvovio.watermark.internal.diagram.connector;

/**
 *  * Writes a row of a shape's Shape Data section (its name or IX and cells) as a Row element,
 * under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class CheckBoxWriter {
    private final Prop prop;
    private final FormatType18 writer;

    CheckBoxWriter(Prop prop, FormatType18 writer) {
        this.prop = prop;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(prop.getNameU(), prop.getName(), prop.getIX());
        writer.writeValue("Value", prop.getValue());
        writer.writeValue("Prompt", prop.getPrompt());
        writer.writeValue("Label", prop.getLabel());
        writer.writeValue("Format", prop.getFormat());
        writer.writeValue("SortKey", prop.getSortKey());
        writer.writeValue("Type", prop.getType());
        writer.writeValue("Invisible", prop.getInvisible());
        writer.writeValue("Verify", prop.getVerify());
        writer.writeValue("LangID", prop.getLangID());
        writer.writeValue("Calendar", prop.getCalendar());
        writer.writeEndElement();
    }
}
