package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Trend line type (c:trendlineType): its val, linear by default and written only when it
 * differs.
 */
public class TrendlineTypeElement extends XmlElementBase
{
	private int value;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					value = TrendlineTypeCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public TrendlineTypeElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TrendlineTypeElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		value = DEFAULT_VALUE;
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
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (value != DEFAULT_VALUE)
		{
			writer.writeAttribute("val", TrendlineTypeCodec.format(value));
		}
		writer.writeEndElement();
	}

	public static final int DEFAULT_VALUE = TrendlineTypeCodec.parse("linear");

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"val"});

	// Accessors the chart and presentation converters read the element through.
	public final int getValue() {
		return value;
	}

	/** Sets the type (ST_TrendlineType: exp 0, linear 1, log 2, movingAvg 3, poly 4, power 5). */
	public final void setValue(int value) {
		this.value = value;
	}
}
