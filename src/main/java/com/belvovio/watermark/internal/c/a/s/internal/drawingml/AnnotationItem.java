package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A binary value kept as its encoded text: read from an attribute (the annotation index i, the
 * manifest salt, initialisation vector and checksum) when the reader stands on one, or from the
 * text of an element (cx:binary of a geography cache) otherwise.
 */
public class AnnotationItem extends XmlElementBase
{
	private String value;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Node type 2 is an attribute; anything else is the element whose text holds the value.
		if (reader.getNodeType() == 2)
		{
			value = reader.getValue();
		}
		else
		{
			value = reader.readString();
		}
	}

	public AnnotationItem(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AnnotationItem()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (value != null)
		{
			writer.writeString(value);
		}
		writer.writeEndElement();
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
