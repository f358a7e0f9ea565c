/*
 * Reads and writes the border element of a VML shape through three attributes: type, width and
 * shadow. parseContent stores the recognised attributes in fields, then skips every child element
 * until it meets the element's own closing node. writeElement puts an attribute back only when its
 * field differs from the value initDefaults sets, so a default value and a missing attribute come
 * out the same.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Border of a VML shape (w10:bordertop, borderbottom, borderleft, borderright): type, width and
 * shadow, each left out when absent.
 */
public class VmlBorder extends XmlElementBase
{
	private int type;
	/**
	 * Integer.MIN_VALUE marks an absent width, because 0 is a width the attribute can carry. A
	 * parsed width equal to Integer.MIN_VALUE is therefore not written back.
	 */
	private int width;
	private int shadow;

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
				// NAMES lists no child names, so every child element lands in default and is
				// skipped whole.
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

			// The case number is the name's position in NAMES: 0 is type, 1 is width and 2 is
			// shadow. Any other attribute is ignored and is not written back.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					type = BorderTypeCodec.parse(reader.getAttributeValue());
					break;
				case 1:
					width = LongConverter.parseInt(reader.getAttributeValue());
					break;
				case 2:
					shadow = BorderShadowCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public VmlBorder(XmlReader reader)
	{
		initFromReader(reader);
	}

	public VmlBorder()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		type = 0;
		width = Integer.MIN_VALUE;
		shadow = 0;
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
		if (type != 0)
		{
			writer.writeAttribute("type", BorderTypeCodec.format(type));
		}
		if (width != Integer.MIN_VALUE)
		{
			writer.writeAttribute("width", LongConverter.formatInt(width));
		}
		if (shadow != 0)
		{
			writer.writeAttribute("shadow", BorderShadowCodec.format(shadow));
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"type", "width", "shadow"});
}
