package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's ConnectionABCD section (its IX and X, Y, A, B, C, D cells) as a Row
 * element, under the name `ShapeWriter` gives the writer; default cells are not written.
 */
class FormatType13 {
    private final ConnectionABCD connection;
    private final FormatType18 writer;

    FormatType13(ConnectionABCD connection, FormatType18 writer) {
        this.connection = connection;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, connection.getIX());
        writer.writeValue("X", connection.getX());
        writer.writeValue("Y", connection.getY());
        writer.writeValue("A", connection.getA());
        writer.writeValue("B", connection.getB());
        writer.writeValue("C", connection.getC());
        writer.writeValue("D", connection.getD());
        writer.writeEndElement();
    }
}
