/*
 * Holds an unsigned byte from the "val" attribute of an element in a signed Java byte, defaulting
 * to 10. readAttributes parses val, parseContent skips any child elements, and writeElement leaves
 * val out when the value equals the default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class UnsignedByteValueElement extends XmlElementBase
{
	
	public UnsignedByteValueElement()
	{
	initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	// 10 is the default that writeElement leaves out, so a new element writes no val.
	this.value = 10;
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
	 * Stored as a signed byte, so unsigned values from 128 to 255 read back negative from
	 * getValue. Mask with 255 to get the unsigned number.
	 */
	private byte value;
    public final byte getValue()
	{
		return value;
	}
	public final void setValue(byte value)
	{
		this.value = value;
	}

	public abstract static class UnsignedByteValueBase extends Delegate
	{
	}

	public abstract static class UnsignedByteValueFactory extends Delegate
	{
		public abstract UnsignedByteValueElement create();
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
					// Parsed through LongConverter into the signed byte. For example, val="200" is
					// stored as -56.
					value = LongConverter.parseUnsignedByte(reader.getAttributeValue());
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

	public UnsignedByteValueElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Masking with 255 turns the signed byte into 0 to 255 before the default check. So -56
		// compares as 200 and is written, while 10 is left out.
		if ((value & 255) != 10)
		{
			writer.writeAttributeString("val", LongConverter.formatUnsignedByte(value));
		}

		writer.writeEndElement();
	}
}
