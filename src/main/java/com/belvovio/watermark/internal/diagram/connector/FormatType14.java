package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Connection Points section (MS-VSDX, the Connection row: X, Y, DirX,
 * DirY) as a Row element named by the point's name, or indexed where it has none.
 */
class FormatType14 {
    private final Connection connection;
    private final FormatType18 writer;

    FormatType14(Connection connection, FormatType18 writer) {
        this.connection = connection;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(connection.getNameU(), connection.getName(), connection.getIX());
        writer.writeValue("X", connection.getX());
        writer.writeValue("Y", connection.getY());
        writer.writeValue("DirX", connection.getDirX());
        writer.writeValue("DirY", connection.getDirY());
        writer.writeEndElement();
    }
}
