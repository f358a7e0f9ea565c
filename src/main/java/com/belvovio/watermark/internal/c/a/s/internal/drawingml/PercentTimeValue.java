package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The time between the iterations of an animation over a text as a part of the animation's
 * duration (p:tmPct, CT_TLIterateIntervalPercentage, ECMA-376 Part 1, 19.5.86): its val, an
 * ST_PositivePercentage, kept in percent. It is read in thousandths of a percent ("10000") or with
 * a percent sign ("10%") and written in thousandths, as PointElement does. Children are skipped.
 */
public class PercentTimeValue extends XmlElementBase
{
	private float value;

	public PercentTimeValue(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PercentTimeValue()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// val is required; an element made empty is written with 0.
		value = 0.0f;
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
				String text = reader.getAttributeValue();
				// "10000" gives 10.0 and "10%" gives 10.0.
				value = text.endsWith("%")
						? (float) LongConverter.parseDouble(StringHelper.substring(text, 0, text.length() - 1))
						: LongConverter.parseInt(text) / 1000.0f;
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
		writer.writeAttribute("val", LongConverter.toStringValue(TypeUtils.toInt32(MathUtils.roundToEven(value * 1000.0f), 14)));
		writer.writeEndElement();
	}

	/** The interval in percent of the animation's duration (10.0 for "10000"). */
	public final float getValue()
	{
		return value;
	}

	public final void setValue(float value)
	{
		this.value = value;
	}
}
