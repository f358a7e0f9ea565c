/*
 * Reads and writes an effect transform element: attributes sx, sy, kx and ky are parsed as ints
 * and tx and ty as longs into six fields, and every child element is skipped. The NAMES position
 * of an attribute's local name picks the field it fills. writeElement omits any attribute whose
 * field still holds the value initDefaults gives it, so an attribute that spells out that value is
 * read in but not written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Transform effect (a:xfrm of an effect container): scales sx and sy (100000 by default),
 * skews kx and ky and shifts tx and ty (0 by default).
 */
public class TransformEffect extends XmlElementBase
{
	/**
	 * Horizontal and vertical scales; 100000 is the value initDefaults sets and the one
	 * writeElement leaves out.
	 */
	private int scaleX;
	private int scaleY;
	private int skewX;
	private int skewY;
	/**
	 * Shifts are longs, parsed with parseLong and written with formatLong, while the four fields
	 * above use the int forms.
	 */
	private long shiftX;
	private long shiftY;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// The element's own name, compared with each closing node below to find where its content
		// ends.
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// When t is set the reader already stands on an unread node, so the loop goes on without
		// read unless input has ended; otherwise read advances, and false from it ends the loop.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// The switch has no case for a child, so every child element, whatever its name,
				// is skipped whole.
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

			// An attribute name not in NAMES gives an index no case matches and is ignored; for
			// example ty gives 5 and sets shiftY.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					scaleX = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 1:
					scaleY = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 2:
					skewX = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 3:
					skewY = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 4:
					shiftX = LongConverter.parseLong(reader.getAttributeValue());
					break;
				case 5:
					shiftY = LongConverter.parseLong(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public TransformEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TransformEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// An element with no attributes keeps these: scale 100000 on both axes and no skew or
		// shift.
		scaleX = 100000;
		scaleY = 100000;
		skewX = 0;
		skewY = 0;
		shiftX = 0;
		shiftY = 0;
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
		// Each attribute is written only when it differs from its default: sx="100000" read in is
		// not written back, sx="50000" is.
		if (scaleX != 100000)
		{
			writer.writeAttribute("sx", LongConverter.formatInt(scaleX));
		}
		if (scaleY != 100000)
		{
			writer.writeAttribute("sy", LongConverter.formatInt(scaleY));
		}
		if (skewX != 0)
		{
			writer.writeAttribute("kx", LongConverter.formatInt(skewX));
		}
		if (skewY != 0)
		{
			writer.writeAttribute("ky", LongConverter.formatInt(skewY));
		}
		if (shiftX != 0)
		{
			writer.writeAttribute("tx", LongConverter.formatLong(shiftX));
		}
		if (shiftY != 0)
		{
			writer.writeAttribute("ty", LongConverter.formatLong(shiftY));
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"sx", "sy", "kx", "ky", "tx", "ty"});
}
