/*
 * Holds an unsigned 16-bit number from the "val" attribute of an element in an int, defaulting to
 * 100. readAttributes parses val with LongConverter, parseContent skips any child elements, and
 * writeElement leaves val out when the value equals the default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class UnsignedShortValueElement extends XmlElementBase
{
	
	public UnsignedShortValueElement()
	{
	initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	// 100 is the default that writeElement leaves out, so a new element writes no val.
	this.value = 100;
	}
	
	@Override
	protected void initDelegates()
	{
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	

	/**
	 * Kept in an int, which holds the full unsigned 16-bit range of 0 to 65535 without going
	 * negative.
	 */
	private int value;
    public final int getValue()
	{
		return value;
	}
	public final void setValue(int value)
	{
		this.value = value;
	}

	public abstract static class UnsignedShortValueBase extends Delegate
	{
	}

	public abstract static class UnsignedShortValueFactory extends Delegate
	{
		public abstract UnsignedShortValueElement create();
	}

	private static final NameTable valAttrName = new NameTable("val");

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (("xmlns").equals(reader.getAttributePrefix()))
			{
				continue;
			}

			switch (valAttrName.indexOf(readLocalName(reader)))
			{
				case 0:
					// Parsed as an unsigned short by LongConverter and stored in the int field.
					value = LongConverter.parseUnsignedShort(reader.getAttributeValue());
					break;
			}
		}
		// Puts the reader back on the element after the attribute loop, so parseContent's checks
		// see the element and not an attribute.
		reader.moveToElement();
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		String tagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean liftRead = false;
		do
		{

			while
			(
				liftRead && !reader.isClosed()
				|| reader.hasMoreChildren()
			)
			{
				liftRead = false;

				// 15: end element
				if (reader.getNodeType() == 15)
				{
					if (StringHelper.equals(reader.getName(), tagName))
					{
						break;
					}
				}

				// 1: element
				if (reader.getNodeType() != 1)
				{
					continue;
				}
				// There is no named case, so every child element goes to default and is skipped.
				switch (valAttrName.indexOf(reader.getName()))
				{
					default:
						reader.skipElement();
						liftRead = true;
						break;
				}
			}

		}
		while (false);
	}

	public UnsignedShortValueElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Only the low 16 bits are compared with the default. So 100 is left out, while 300 masks
		// to 300 and is written through formatUnsignedShort.
		if ((value & 0xFFFF) != 100)
		{
			writer.writeAttributeString("val", LongConverter.formatUnsignedShort(value));
		}

		writer.writeEndElement();
	}
}
