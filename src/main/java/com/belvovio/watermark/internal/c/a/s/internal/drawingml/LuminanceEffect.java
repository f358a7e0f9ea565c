package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Luminance effect (a:lum): bright and contrast, each 0 by default and written only when set.
 */
public class LuminanceEffect extends XmlElementBase
{
	private int brightness;
	private int contrast;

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
					brightness = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 1:
					contrast = LongConverter.parseInt(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public LuminanceEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public LuminanceEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		brightness = 0;
		contrast = 0;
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
		if (brightness != 0)
		{
			writer.writeAttribute("bright", LongConverter.formatInt(brightness));
		}
		if (contrast != 0)
		{
			writer.writeAttribute("contrast", LongConverter.formatInt(contrast));
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"bright", "contrast"});

	// Accessors the chart and presentation converters read the element through.
	public final int getBrightness() {
		return brightness;
	}

	public final int getContrast() {
		return contrast;
	}

	// The writer passes back the values the reader gave out (ST_FixedPercentage, in 1000ths of a
	// percent), so the setters store them in the same units, rounded to the attribute's integer.
	public final void setBrightness(float value) {
		brightness = Math.round(value);
	}

	public final void setContrast(float value) {
		contrast = Math.round(value);
	}
}
