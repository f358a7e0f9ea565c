/*
 * Holds one integer value read from the val attribute through AlignLookup, with STD as its
 * default, and writes it back as an element whose val attribute appears only when the value
 * differs from STD. The reader constructor passes the reader to load. parseContent reads the
 * attributes, then skips every child element, because its switch has only a default case.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DefaultableValueElement extends XmlElementBase
{
	private int value;

	public static final int STD = AlignLookup.parse("std");

	private static final NameTable attrNames = new NameTable("val");

	@Override
	protected void parseContent(XmlReader reader)
	{
		// startName is read before readAttributes moves the reader, and is compared against end
		// nodes to find this element's own closing tag.
		String startName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		// After skipElement sets wasRead, the loop checks the current node again without calling
		// hasNext, unless that node is an end element.
		while ((wasRead && !reader.isEndElement()) || reader.hasNext())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			wasRead = false;

			if (reader.getNodeType() == 1)
			{
				switch (attrNames.indexOf(reader.getName()))
				{
					default:
						reader.skipElement();
						wasRead = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Only the exact attribute name xmlns is skipped. Any other attribute whose local name
			// is not val leaves value unchanged.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			switch (attrNames.indexOf(this.readLocalName(reader)))
			{
				case 0:// val
					value = AlignLookup.parse(reader.getAttributeValue());
					break;
			}
		}
		// Moves the reader back from its attributes to the element itself, so the isEmptyElement
		// check in parseContent applies to this element.
		reader.moveToElement();
	}

	public DefaultableValueElement(XmlReader reader)
	{
		this.load(reader);
	}

	public DefaultableValueElement()
	{
		this.initialize();
	}

	@Override
	protected void initDefaults()
	{
		value = STD;
	}

	@Override
	protected void initDelegates()
	{
		/* No delegates in this class */
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String tagNamespace, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(tagNamespace, elementName, null);

		// A value equal to STD writes an empty element with no val attribute at all.
		if (getVal() != DefaultableValueElement.STD)
			writer.writeAttributeString("val", AlignLookup.format(getVal()));

		writer.writeEndElement();
	}

	public final int getVal()
	{
		return value;
	}

	public static abstract class ValueSetter extends Delegate
	{
	}

	public static abstract class ValueAdder extends Delegate
	{
	}
}
