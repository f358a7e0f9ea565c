package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A preset slide transition (p15:prstTrans): the preset name prst and the invX and invY flags
 * (false by default), each written only when set.
 */
public class PresetTransition extends XmlElementBase
{
	private String preset;
	private boolean invertX;
	private boolean invertY;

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
					preset = reader.getAttributeValue();
					break;
				case 1:
					invertX = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 2:
					invertY = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PresetTransition(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PresetTransition()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		invertX = false;
		invertY = false;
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
		if (preset != null)
		{
			writer.writeAttribute("prst", preset);
		}
		if (invertX != false)
		{
			writer.writeAttribute("invX", (invertX ? "1" : "0"));
		}
		if (invertY != false)
		{
			writer.writeAttribute("invY", (invertY ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	/** The name of the preset (@prst), null where it is absent (the schema's default is fallOver). */
	public final String getPreset()
	{
		return preset;
	}

	public final void setPreset(String value)
	{
		preset = value;
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"prst", "invX", "invY"});
}
