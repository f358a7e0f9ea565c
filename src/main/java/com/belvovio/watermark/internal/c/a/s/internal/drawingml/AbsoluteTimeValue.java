package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The time between the iterations of an animation over a text (p:tmAbs, CT_TLIterateIntervalTime,
 * ECMA-376 Part 1, 19.5.85): its val, an ST_TLTime (milliseconds, or "indefinite"), kept as
 * written. Children are skipped.
 */
public class AbsoluteTimeValue extends XmlElementBase
{
	private String value;

	public AbsoluteTimeValue(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AbsoluteTimeValue()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// val is required; an element made empty is written with 0 ms.
		value = "0";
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
		String name = reader.getLocalName();
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}
			if ("val".equals(readLocalName(reader)))
			{
				value = reader.getAttributeValue();
			}
		}
		reader.endAttributes();
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read())
		{
			skipped = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			if (reader.getNodeType() == 1)
			{
				reader.skip();
				skipped = true;
			}
		}
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("val", value);
		writer.writeEndElement();
	}

	/** The time between iterations, as written (ST_TLTime: milliseconds or "indefinite"). */
	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
