/*
 * Holds three float values read from an XML element's lat, lon and rev attributes. Each value is
 * stored as its integer attribute divided by 60000 and multiplied back when written. Attributes
 * are read first, then any child content is skipped until the element closes. All three fields
 * start as NaN, and writeElement always writes all three attributes, whichever of them were read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;

public class GeoPosition extends XmlElementBase
{
	private float lat;
	private float lon;
	private float rev;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		// Read attributes
		readAttributes(reader);

		// Read content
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
				// With only a default branch, every child element is skipped, whatever its name.
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					default:
					{
						reader.skip();
						t = true;
						continue;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			String attrName = reader.getPrefix();
			if ("xmlns".equals(attrName))
			{
				continue;
			}

			switch (attributeIndex.indexOf(readLocalName(reader)))
			{
				case 0:
				{
					// The int result widens to float before the division; lat="5400000" gives
					// 5400000 / 60000 = 90.0. An absent attribute leaves its field at NaN.
					lat = LongConverter.parseInt32(reader.getValue());
					lat /= 60000f;
					break;
				}
				case 1:
				{
					lon = LongConverter.parseInt32(reader.getValue());
					lon /= 60000f;
					break;
				}
				case 2:
				{
					rev = LongConverter.parseInt32(reader.getValue());
					rev /= 60000f;
					break;
				}
			}
		}

		// Puts the reader back on the element node after the last attribute, so the empty-element
		// check in parseContent applies to the element.
		reader.moveToElement();
	}

	public GeoPosition(XmlReader reader)
	{
		initFromReader(reader);
	}

	public GeoPosition()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		lat = Float.NaN;
		lon = Float.NaN;
		rev = Float.NaN;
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
	public void writeElement(String s, XmlWriter writer, String s2)
	{
		writer.writeStartElement(s, s2, null);
		// Each value is scaled by 60000, rounded to the nearest whole number with ties to even,
		// and converted to int; latitude 90.0 writes lat="5400000", and 0.5 writes "30000".
		writer.writeAttributeString("lat", LongConverter.formatInt32(TypeUtils.toInt32(MathUtils.roundToEven(this.lat * 60000.0f), 14)));
		writer.writeAttributeString("lon", LongConverter.formatInt32(TypeUtils.toInt32(MathUtils.roundToEven(this.lon * 60000.0f), 14)));
		writer.writeAttributeString("rev", LongConverter.formatInt32(TypeUtils.toInt32(MathUtils.roundToEven(this.rev * 60000.0f), 14)));
		writer.writeEndElement();
	}

	public final float getLatitude()
	{
		return this.lat;
	}

	public final void setLatitude(float value)
	{
		this.lat = value;
	}

	public final float getLongitude()
	{
		return this.lon;
	}

	public final void setLongitude(float value)
	{
		this.lon = value;
	}

	public final float getRevolution()
	{
		return this.rev;
	}

	public final void setRevolution(float value)
	{
		this.rev = value;
	}

	/**
	 * Entry order sets the case numbers in readAttributes: lat is 0, lon is 1 and rev is 2.
	 */
	private static final NameTable attributeIndex = new NameTable(new String[] {
			"lat", "lon", "rev",
	});

	public abstract static class Reader extends Delegate
	{
	}

	public abstract static class Creator extends Delegate
	{
		public abstract GeoPosition invoke();
	}
}
