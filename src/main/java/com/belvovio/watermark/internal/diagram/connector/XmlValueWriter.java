package com.belvovio.watermark.internal.diagram.connector;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an object's elements, attributes and cells to the drawing's XML. The level given with an
 * element sets the indent written before it (a new line and two spaces a level); it has no other
 * effect on the XML.
 */
class XmlValueWriter {
    private final XMLStreamWriter writer;

    XmlValueWriter(XMLStreamWriter writer) {
        this.writer = writer;
    }

    void writeStartElement(String name, int level) throws XMLStreamException {
        indent(level);
        writer.writeStartElement(name);
    }

    void writeEndElement() throws XMLStreamException {
        writer.writeEndElement();
    }

    void writeAttribute(String name, String value) throws XMLStreamException {
        writer.writeAttribute(name, value);
    }

    void writeAttributeInt(String name, int value) throws XMLStreamException {
        writer.writeAttribute(name, Integer.toString(value));
    }

    /**
     * Writes a number cell as an element of its name: its formula in F, its error in Err and its
     * value as the element's text.
     */
    void writeCell(String name, StringEncoder cell, int level) throws XMLStreamException {
        writeStartElement(name, level);
        if (!cell.getFormula().getF().isEmpty()) {
            writer.writeAttribute("F", cell.getFormula().getF());
        }
        if (!cell.getFormula().getErr().isEmpty()) {
            writer.writeAttribute("Err", cell.getFormula().getErr());
        }
        writer.writeCharacters(formatNumber(cell.getValue()));
        writer.writeEndElement();
    }

    private void indent(int level) throws XMLStreamException {
        StringBuilder sb = new StringBuilder("\n");
        for (int i = 0; i < level; ++i) {
            sb.append("  ");
        }
        writer.writeCharacters(sb.toString());
    }

    private static String formatNumber(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }
}
