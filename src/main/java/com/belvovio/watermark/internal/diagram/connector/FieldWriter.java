package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Text Fields section (its IX and Value cell) as a Row element.
 */
class FieldWriter {
    private final Field field;
    private final FormatType18 writer;

    FieldWriter(Field field, FormatType18 writer) {
        this.field = field;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, field.getIX());
        writer.writeValue("Value", field.ayM());
        writer.writeEndElement();
    }
}
