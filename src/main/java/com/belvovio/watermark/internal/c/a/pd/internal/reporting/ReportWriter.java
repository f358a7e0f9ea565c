package com.belvovio.watermark.internal.c.a.pd.internal.reporting;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The XML report of a compliance check. Elements, attributes and text are kept until the report is
 * flushed to its output (UTF-8) or discarded.
 */
public class ReportWriter {
    private final Stream output;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final XMLStreamWriter writer;

    public ReportWriter(Stream output) {
        this.output = output;
        try {
            writer = XMLOutputFactory.newInstance().createXMLStreamWriter(buffer, "UTF-8");
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stream the report goes to. */
    public Stream getOutput() {
        return output;
    }

    public void startElement(String name) {
        try {
            writer.writeStartElement(name);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeAttribute(String name, String value) {
        try {
            writer.writeAttribute(name, value == null ? "" : value);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeText(String text) {
        try {
            writer.writeCharacters(text == null ? "" : text);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An element holding only the text value. */
    public void writeValue(String name, String value) {
        startElement(name);
        writeText(value);
        endElement();
    }

    public void endElement() {
        try {
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes what the report holds to its output and empties it. */
    public void flush() {
        try {
            writer.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        byte[] data = buffer.toByteArray();
        buffer.reset();
        output.write(data, 0, data.length);
        output.flush();
    }

    /** Drops what the report holds; nothing reaches the output. */
    public void discard() {
        try {
            writer.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        buffer.reset();
    }

    @Override
    public String toString() {
        try {
            writer.flush();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
