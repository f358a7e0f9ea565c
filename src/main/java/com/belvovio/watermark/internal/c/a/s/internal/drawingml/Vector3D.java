/*
 * Reads and writes a three-component vector whose dx, dy and dz attributes are parsed as longs;
 * any child element is skipped. parseContent reads the attributes first, then walks child nodes
 * until the end element with the same local name. writeElement always emits all three attributes,
 * so a vector read without one of them is written back with that component as 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Three-dimensional vector (a:norm, a:up): dx, dy and dz, in EMUs, always written.
 */
public class Vector3D extends XmlElementBase
{
	/**
	 * Each component starts at 0 from initDefaults, and an attribute missing from the input leaves
	 * it there.
	 */
	private long dx;
	private long dy;
	private long dz;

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
				// The switch has only a default, so every child element is skipped whatever its
				// name.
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

			// NAMES positions 0, 1 and 2 are dx, dy and dz; any other attribute is ignored.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					dx = LongConverter.parseLong(reader.getAttributeValue());
					break;
				case 1:
					dy = LongConverter.parseLong(reader.getAttributeValue());
					break;
				case 2:
					dz = LongConverter.parseLong(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		// Runs once after the last attribute, before parseContent checks isEmptyElement.
		reader.endAttributes();
	}

	public Vector3D(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Vector3D()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		dx = 0;
		dy = 0;
		dz = 0;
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
		// All three are written even when 0, so a component is never dropped on a round trip.
		writer.writeAttribute("dx", LongConverter.formatLong(dx));
		writer.writeAttribute("dy", LongConverter.formatLong(dy));
		writer.writeAttribute("dz", LongConverter.formatLong(dz));
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"dx", "dy", "dz"});
}
