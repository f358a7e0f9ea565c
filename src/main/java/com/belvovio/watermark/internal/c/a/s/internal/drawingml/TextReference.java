/*
 * Reads and writes an element whose only kept data is its text:id attribute; child elements are
 * skipped and text nodes are ignored, so only the id survives a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextReference extends XmlElementBase
{
	private String id;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean leafChild = false;
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// After a skip the reader already stands on the next node, so no read is needed.
		while ((leafChild && !reader.isEof() || reader.read())
				&& !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)))
		{
			leafChild = false;

			if (reader.getNodeType() == 1)
			{
				switch (TextReference.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						leafChild = true;
						continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (TextReference.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						id = reader.getValue();
						break;
					default:
				}
			}
		}

		// The reader goes back to the element so that parseContent's isEmptyElement check and its
		// reads start from the element node.
		reader.moveToElement();
	}

	public TextReference(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public TextReference()
	{
		super();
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
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// text:id is written on every call, with no null check.
		writer.writeAttributeString("text:id", id);
		writer.writeEndElement();
	}

	/**
	 * Position 0 is the case label readAttributes uses for text:id.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"text:id"
	);
}
