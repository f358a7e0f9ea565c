/*
 * Reads and writes a heading element's id and outline level, skipping any child elements together
 * with their content. The level is kept as an unsigned 32-bit value in a long, where 4294967295
 * means it was not given.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextHeading extends XmlElementBase
{
	private String id;
	/**
	 * For example, text:outline-level="2" stores 2 and is written back as "2"; the default
	 * 4294967295 is left out.
	 */
	private long outlineLevel;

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
				switch (TextHeading.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						// Skipping drops the child and everything inside it, so writeElement
						// produces an element with attributes only.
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
				switch (TextHeading.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						id = reader.getValue();
						break;
					case 1:
						// The mask keeps the low 32 bits, so a parsed 4294967295 is equal to the
						// unset marker and will not be written.
						outlineLevel = LongConverter.parseUInt32(reader.getValue()) & 4294967295L;
						break;
					default:
				}
			}
		}

		reader.moveToElement();
	}

	public TextHeading(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public TextHeading()
	{
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		outlineLevel = 4294967295L;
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
		// text:id is written without a null check, unlike the outline level.
		writer.writeAttributeString("text:id", id);

		if ((outlineLevel & 4294967295L) != 4294967295L)
			writer.writeAttributeString("text:outline-level", LongConverter.formatUInt32(outlineLevel));

		writer.writeEndElement();
	}

	/**
	 * The entries' positions are the case labels in readAttributes.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"text:id", "text:outline-level"
	);
}
