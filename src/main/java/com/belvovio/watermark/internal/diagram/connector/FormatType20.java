package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Character section (MS-VSDX Char: its IX and Color cell) as a Row
 * element, under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class FormatType20 {
    private final Char character;
    private final FormatType18 writer;

    FormatType20(Char character, FormatType18 writer) {
        this.character = character;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, character.getIX());
        writer.writeValue("Color", character.awr());
        writer.writeEndElement();
    }
}
