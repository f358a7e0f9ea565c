package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Alpha replace effect (a:alphaRepl): the new opacity a, in thousandths of a percent.
 */
public class AlphaReplaceEffect extends XmlElementBase
{
	private int alpha;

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
					alpha = LongConverter.parseInt(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public AlphaReplaceEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AlphaReplaceEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		alpha = 0;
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
		writer.writeAttribute("a", LongConverter.formatInt(alpha));
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"a"});

	// Accessors the chart and presentation converters read the element through.
	public final int getAlpha() {
		return alpha;
	}
}
