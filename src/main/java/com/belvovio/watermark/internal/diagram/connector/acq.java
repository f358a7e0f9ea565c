package com.belvovio.watermark.internal.diagram.connector;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes a package part's XML to a stream, in UTF-8: a(boolean) writes the XML declaration
 * (standalone="yes" when asked), a(name) opens an element, b(name, value) writes an attribute of
 * the element just opened and b() closes the innermost open element; the text is flushed to the
 * stream once every element is closed.
 */
class acq
{
	private final Writer output;
	private final XMLStreamWriter writer;
	private int depth;

	public acq(OutputStream stream) throws XMLStreamException
	{
		output = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
		writer = XMLOutputFactory.newInstance().createXMLStreamWriter(output);
	}

	public void a(boolean standalone) throws IOException
	{
		output.write(standalone
			? "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
			: "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	public void a(String name) throws XMLStreamException
	{
		writer.writeStartElement(name);
		++depth;
	}

	public void b(String name, String value) throws XMLStreamException
	{
		writer.writeAttribute(name, value);
	}

	public void b() throws XMLStreamException, IOException
	{
		writer.writeEndElement();
		if (--depth == 0)
		{
			writer.flush();
			output.flush();
		}
	}
}
