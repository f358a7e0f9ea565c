/*
 * Holds an int coded by GroupingCodec from the "val" attribute of an element, defaulting to the
 * code for "standard". readAttributes decodes val, parseContent skips any child elements, and
 * writeElement encodes the value back. writeElement leaves val off when it equals the default, so
 * an omitted attribute and an explicit default produce the same output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IntValueElement3 extends XmlElementBase
{
	
	public IntValueElement3()
	{
	initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	// Sets the default, so a new element holds standardValue until val is read or setValue is
	// called.
	this.value = standardValue;
	}
	
	@Override
	protected void initDelegates()
	{
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	
	/** Value parsed from "standard"; the default, which is not written out. */
	public static final int standardValue = GroupingCodec.parse("standard");

	private int value;
    public final int getValue()
	{
		return value;
	}
	public final void setValue(int value)
	{
		this.value = value;
	}

	public abstract static class IntValueBase extends Delegate
	{
	}

	public abstract static class IntValueFactory extends Delegate
	{
		public abstract IntValueElement3 create();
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
					// An explicit val of "standard" gives the same number as the default, so it is
					// dropped again on writing.
					value = GroupingCodec.parse(reader.getAttributeValue());
					break;
			}
		}
		// Returns the reader to the element after the attribute scan, so parseContent's
		// isEmptyElement check looks at the element and not at the last attribute.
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
				// Only a default case exists, so each child element is skipped.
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

	public IntValueElement3(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// For example, a value equal to standardValue writes just the empty element, while any
		// other code is turned back into text by GroupingCodec.format.
		if (value != standardValue)
		{
			writer.writeAttributeString("val", GroupingCodec.format(value));
		}

		writer.writeEndElement();
	}
}
