package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a row of a shape's Scratch section (its IX and X, Y, A, B, C, D cells) as a Row
 * element; default cells are not written.
 */
class ScratchWriter {
    private final Scratch scratch;
    private final FormatType18 writer;

    ScratchWriter(Scratch scratch, FormatType18 writer) {
        this.scratch = scratch;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(null, null, scratch.getIX());
        writer.writeValue("X", scratch.getX());
        writer.writeValue("Y", scratch.getY());
        writer.writeValue("A", scratch.getA());
        writer.writeValue("B", scratch.getB());
        writer.writeValue("C", scratch.getC());
        writer.writeValue("D", scratch.getD());
        writer.writeEndElement();
    }
}
