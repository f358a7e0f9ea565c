/*
 * Keeps an element's x and y attributes as the text read and writes them back unchanged, with no
 * numeric parsing. Any child elements are skipped and not kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/** 
 Element holding an x and a y coordinate.
*/
public class GuideList2 extends XmlElementBase
{
	/**
	 * Both stay null until read or set, and writeElement always writes both as required
	 * attributes.
	 */
	private String x;
	private String y;

	private static final NameTable ATTRIBUTE_NAMES = new NameTable("x", "y");

	public GuideList2(XmlReader reader)
	{
		initFromReader(reader);
	}

	public GuideList2()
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
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getName();

		readAttributes(reader);
		if (reader.getIsEmptyElement())
		{
			return;
		}

		// reading of elements; after a skip the reader already stands on the next node
		int state = 0;
		// After a skip the reader already stands on the next node, so the loop tests that node
		// without reading again.
		while (((state != 0 && !reader.getEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			state = 0;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element, whatever its name,
				// is skipped.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					default:
					{
						// Unknown element. Skipping..
						reader.skip();
						state = 1;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			final int index = ATTRIBUTE_NAMES.indexOf(readLocalName(reader));

			switch (index)
			{
				case 0: // x
				{
					x = reader.getValue(); // REQUIRED FIELD
					break;
				}
				case 1: // y
				{
					y = reader.getValue(); // REQUIRED FIELD
					break;
				}
			}
		}
		// Returns the reader to the element node for the empty-element check in parseContent.
		reader.moveToElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(ns, elementName, null);

		// writing of attributes
		writer.writeAttributeString("x", x); // REQUIRED FIELD
		writer.writeAttributeString("y", y); // REQUIRED FIELD

		writer.writeEndElement();
	}

	/** 
	 Horizontal coordinate
	*/
	public final String getX()
	{
		return x;
	}
	/**
	 * Any string is accepted and written as given; nothing here checks that it is a number.
	 */
	public final void setX(String value)
	{
		x = value;
	}

	/** 
	 Vertical coordinate
	*/
	public final String getY()
	{
		return y;
	}
	public final void setY(String value)
	{
		y = value;
	}
}
