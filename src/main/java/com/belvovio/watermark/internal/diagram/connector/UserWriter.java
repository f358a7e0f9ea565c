package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's User-defined Cells section (MS-VSDX, the User row: Value, Prompt) as
 * a Row element named by the cell's name.
 */
class UserWriter {
    private final User user;
    private final FormatType18 writer;

    UserWriter(User user, FormatType18 writer) {
        this.user = user;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(user.getNameU() != null && !user.getNameU().isEmpty() ? user.getNameU() : user.getName(), user.getName(), 0);
        writer.writeValue("Value", user.getValueCell());
        writer.writeValue("Prompt", user.getOptionCell());
        writer.writeEndElement();
    }
}
