/*
 * Holds a single double read from and written to the "val" attribute of an element, starting as
 * NaN until it is set or parsed. readAttributes fills in the value, parseContent skips every child
 * element, and writeElement emits an empty element carrying val.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DoubleValueElement2 extends XmlElementBase
{
	
	public DoubleValueElement2()
	{
	initEmpty();
	}
	
	@Override
	protected void initDefaults()
	{
	// NaN marks a value that was never set or parsed.
	this.value = Double.NaN;
	}
	
	@Override
	protected void initDelegates()
	{
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	
	

	private double value;
  public final double getValue()
	{
		return value;
	}
	public final void setValue(double value)
	{
		this.value = value;
	}

	public abstract static class DoubleValueBase extends Delegate
	{
	}

	public abstract static class DoubleValueFactory extends Delegate
	{
		public abstract DoubleValueElement2 create();
	}


	private static final NameTable attrNames = new NameTable("val");

	private void readAttributes(XmlReader reader)
	{
		// Namespace declarations, whose prefix is "xmlns", are passed over, so only real
		// attributes reach the name lookup.
		while (reader.moveToNextAttribute())
		{
			if (("xmlns").equals(reader.getAttributePrefix()))
			{
				continue;
			}

			switch (attrNames.indexOf(readLocalName(reader)))
			{
				case 0:
					value = parseDouble(reader.getAttributeValue());
					break;
			}
		}
		// Moves the reader back from the last attribute to the element, so the isEmptyElement and
		// getName calls in parseContent refer to the element itself.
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
				// The switch has only a default, so every child element is skipped, whatever its
				// name.
				switch (attrNames.indexOf(reader.getName()))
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

	public DoubleValueElement2(XmlReader reader)
	{
		initFromReader(reader);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// val is written on every call, with no default left out, unlike the integer variants in
		// this package.
		writer.writeAttributeString("val", LongConverter.formatDouble(value));
		writer.writeEndElement();
	}
}
