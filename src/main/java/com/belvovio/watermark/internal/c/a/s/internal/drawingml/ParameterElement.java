/*
 * Represents a parameter element with two attributes: type, stored as the integer that
 * TypeLookup.parse yields, and val, kept as the raw attribute string. Parsing reads both
 * attributes and skips every child element. Writing always emits both attributes, turning type
 * back into text through TypeLookup.format.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ParameterElement extends XmlElementBase
{
	private int type;
	private String val;

	private static final NameTable attrNames = new NameTable("type", "val");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		while ((wasRead && !reader.isEndElement()) || reader.hasNext())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			wasRead = false;

			if (reader.getNodeType() == 1)
			{
				// attrNames holds only attribute names and this switch has no cases, so every
				// child element is skipped.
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
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// type goes through TypeLookup.parse, while val is stored exactly as given.
			switch (attrNames.indexOf(this.readLocalName(reader)))
			{
				case 0:// type
					type = TypeLookup.parse(reader.getAttributeValue());
					break;

				case 1:// val
					val = reader.getAttributeValue();
					break;
			}
		}
		reader.moveToElement();
	}

	public ParameterElement(XmlReader reader)
	{
		this.load(reader);
	}

	public ParameterElement()
	{
		this.initialize();
	}

	public ParameterElement(int type, String val)
	{
		// Calls this() first so that initialize sets the defaults, then overwrites type and val
		// with the given arguments.
		this();
		this.type = type;
		this.val = val;
	}

	@Override
	protected void initDefaults()
	{
		// Only type gets a default, 0.
		type = 0;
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

		// Both attributes are written every time, even when type still holds its default of 0.
		writer.writeAttributeString("type", TypeLookup.format(getType()));
		writer.writeAttributeString("val", getVal());

		writer.writeEndElement();
	}

	public final int getType()
	{
		return type;
	}

	public final String getVal()
	{
		return val;
	}

	public final String getValueText()
	{
		// Returns the same field as getVal.
		return val;
	}

	public static abstract class ParameterSetter extends Delegate
	{
	}

	public static abstract class ParameterAdder extends Delegate
	{
	}
}
