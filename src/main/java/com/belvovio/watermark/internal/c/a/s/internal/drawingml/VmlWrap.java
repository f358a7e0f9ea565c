/*
 * Reads and writes the wrap element of a VML shape through four enumerated attributes. Each codec
 * turns its attribute into an int on reading and back into a name on writing. parseContent keeps
 * the attributes and skips every child element up to the element's closing node. writeElement
 * emits an attribute only when its field is non-zero, since 0 is the value initDefaults sets for
 * an absent one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Word wrapping around a VML shape (w10:wrap): type, side, anchorx and anchory, each 0 when absent.
 */
public class VmlWrap extends XmlElementBase
{
	private int type;
	private int side;
	private int anchorX;
	private int anchorY;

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

			// Positions in NAMES pick the case: type is 0, side is 1, anchorx is 2 and anchory is
			// 3. Names outside the table are dropped.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					// WrapTypeCodec counts names from 1. So type="square" becomes 2, which is
					// non-zero, and format writes it back as square.
					type = WrapTypeCodec.parse(reader.getAttributeValue());
					break;
				case 1:
					side = WrapSideCodec.parse(reader.getAttributeValue());
					break;
				case 2:
					anchorX = HorizontalAnchorCodec.parse(reader.getAttributeValue());
					break;
				case 3:
					anchorY = VerticalAnchorCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public VmlWrap(XmlReader reader)
	{
		initFromReader(reader);
	}

	public VmlWrap()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		type = 0;
		side = 0;
		anchorX = 0;
		anchorY = 0;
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
		// A field still at 0 means the attribute was absent or never set, so nothing is written
		// for it.
		if (type != 0)
		{
			writer.writeAttribute("type", WrapTypeCodec.format(type));
		}
		if (side != 0)
		{
			writer.writeAttribute("side", WrapSideCodec.format(side));
		}
		if (anchorX != 0)
		{
			writer.writeAttribute("anchorx", HorizontalAnchorCodec.format(anchorX));
		}
		if (anchorY != 0)
		{
			writer.writeAttribute("anchory", VerticalAnchorCodec.format(anchorY));
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"type", "side", "anchorx", "anchory"});
}
