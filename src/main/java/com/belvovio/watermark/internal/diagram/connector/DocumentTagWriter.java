package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a tab stop of a shape's Tabs section (MS-VSDX Tabs) as a Row element of the row it
 * belongs to (its IX) with the stop's PositionN and AlignmentN cells, N its number within the
 * row, under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class DocumentTagWriter {
    private final Tab tab;
    private final FormatType18 writer;

    DocumentTagWriter(Tab tab, FormatType18 writer) {
        this.tab = tab;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, tab.getIX());
        writer.writeValue("Position" + tab.getNumber(), tab.getPosition());
        writer.writeValue("Alignment" + tab.getNumber(), tab.getAlignment());
        writer.writeEndElement();
    }
}
