/*
 * Reads and writes a text formula element. Its three attributes go to fields through
 * attributeNames, its character data is joined into content, and every child element is skipped.
 * writeElement writes back the attributes that are set and then content as a single text node.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextFormula extends XmlElementBase
{
	private String formula;
	/**
	 * Code from FieldValueMode; 0 is the default and is not written.
	 */
	private int display;
	private String dataStyleName;
	/**
	 * All text gathered from the element; it stays null when no text node was seen, and it is then
	 * not written.
	 */
	private String content;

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
				switch (TextFormula.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						// Skipping passes over the whole child, so text inside child elements
						// never reaches content.
						reader.skip();
						leafChild = true;
						// The continue bypasses the text check below; without it, the node after
						// the skipped child would be appended here and then again on the next
						// pass, since no read happens in between.
						continue;
				}
			}

			// Values of node types 3, 13 and 14 are appended in document order, so text split by a
			// skipped child is joined with nothing between; for example, "a<x/>b" gives "ab".
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				content = StringHelper.concat(content, reader.getValue());
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (TextFormula.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						formula = reader.getValue();
						break;
					case 1:
						display = FieldValueMode.parseValue(reader.getValue());
						break;
					case 2:
						dataStyleName = reader.getValue();
						break;
					default:
				}
			}
		}

		reader.moveToElement();
	}

	public TextFormula(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public TextFormula()
	{
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		display = 0;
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

		if (formula != null)
			writer.writeAttributeString("text:formula", formula);

		if (display != 0)
			writer.writeAttributeString("text:display", FieldValueMode.formatValue(display));

		if (dataStyleName != null)
			writer.writeAttributeString("style:data-style-name", dataStyleName);

		if (content != null)
			writer.writeString(content);

		writer.writeEndElement();
	}

	/**
	 * Each entry's position is the case label in readAttributes.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"text:formula", "text:display", 
		"style:data-style-name"
	);
}
