package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Writes the elements of a document part over an XML writer, leaving out attributes without a
 * value.
 */
class XmlElementWriter {
    private final XmlWriter writer;

    XmlElementWriter(XmlWriter writer) {
        this.writer = writer;
    }

    void startElement(String name) {
        writer.writeStartElement(name);
    }

    void endElement() {
        writer.writeEndElement();
    }

    /**
     * Writes the attribute unless its value is null.
     */
    void writeAttribute(String name, String value) {
        if (value != null) {
            writer.writeAttribute(name, value);
        }
    }

    /**
     * Writes "x,y", "x" or ",y" as the attribute; nothing when both are null.
     */
    void writePairAttribute(String name, String x, String y) {
        if (x == null && y == null) {
            return;
        }
        writeAttribute(name, y == null ? x : (x == null ? "" : x) + "," + y);
    }

    /**
     * Writes the element with its w:val attribute.
     */
    void writeRequiredValue(String name, String value) {
        startElement(name);
        writer.writeAttribute("w:val", value == null ? "" : value);
        endElement();
    }

    /**
     * Writes the element with its w:val attribute where the value is neither null nor empty.
     */
    void writeOptionalValue(String name, String value) {
        if (value != null && value.length() != 0) {
            writeRequiredValue(name, value);
        }
    }

    /**
     * Writes the element with its w:val attribute where the value is not null, empty or not.
     */
    void writeTextValue(String name, String value) {
        if (value != null) {
            writeRequiredValue(name, value);
        }
    }

    /**
     * Writes the empty element where the flag is set.
     */
    void writeFlag(String name, boolean value) {
        if (value) {
            startElement(name);
            endElement();
        }
    }

    void writeInt(String name, int value) {
        writeRequiredValue(name, Integer.toString(value));
    }

    void writeIntIfNotDefault(String name, int value, int defaultValue) {
        if (value != defaultValue) {
            writeInt(name, value);
        }
    }

    /**
     * Writes the element with its w:val attribute where the value is not null.
     */
    void writeValElement(String name, String value) {
        writeTextValue(name, value);
    }

    /**
     * Writes a size (in half points) as the element's w:val.
     */
    void writeSizeElement(String name, int value) {
        writeInt(name, value);
    }

    /**
     * Closes the innermost open element, which the caller names.
     */
    void endElement(String name) {
        endElement();
    }

    /** An element without content. */
    void writeEmptyElement(String name) {
        startElement(name);
        endElement();
    }

    /** Starts an element with one attribute (none where the value is null). */
    void startElementWithAttribute(String name, String attribute, String value) {
        startElement(name);
        writeAttribute(attribute, value);
    }

    /** Text content of the open element. */
    void writeString(String text) {
        writer.writeString(text);
    }

    /** An element whose content is the text. */
    void writeTextElement(String name, String text) {
        startElement(name);
        writeString(text);
        endElement();
    }

    /** An empty element with two attributes (a null value leaves its attribute out). */
    void writeElementWithAttributes(String name, String attribute1, String value1, String attribute2, String value2) {
        startElement(name);
        writeAttribute(attribute1, value1);
        writeAttribute(attribute2, value2);
        endElement();
    }
}
