/*
 * Holds one angle read from and written to an XML element's rad attribute. The attribute value is
 * stored as a double divided by 12700, and writeElement multiplies it back. parseContent reads the
 * attributes first, then skips any child content until the element closes. The angle stays NaN
 * until a rad attribute is read or setAngle is called.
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

public class AngleElement extends XmlElementBase
{
	private double angle;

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
				// The name table holds only rad and the switch has only a default branch, so every
				// child element is skipped whole, whatever its name.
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
					// Example: rad="25400" parses to the long 25400, and the division stores 2.0;
					// a value such as 100 keeps its fraction, giving about 0.00787.
					this.angle = LongConverter.parseInt64(reader.getValue());
					angle /= 12700.0;
					break;
				}
			}
		}

		// Returns the reader from its last attribute to the element node, so the isEmptyElement
		// check and read loop in parseContent start from the element itself.
		reader.moveToElement();
	}

	public AngleElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AngleElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		angle = Double.NaN;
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
		// Reverses the parse: 2.0 times 12700 gives 25400, which is rounded to the nearest whole
		// number with ties to even before conversion to a long, so the parse example writes back
		// as rad="25400".
		writer.writeAttributeString("rad", LongConverter.formatInt64(TypeUtils.toInt64(MathUtils.roundToEven(angle * 12700.0), 14)));
		writer.writeEndElement();
	}

	public final double getAngle()
	{
		return this.angle;
	}

	public final void setAngle(double value)
	{
		this.angle = value;
	}

	private static final NameTable attributeIndex = new NameTable(new String[] {
			"rad",
	});

	public abstract static class Reader extends Delegate
	{
	}

	public abstract static class Creator extends Delegate
	{
		public abstract AngleElement invoke();
	}
}
