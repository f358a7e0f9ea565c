/*
 * Reads the locked and hidden attributes of a protection element into two flags and writes them
 * back, leaving out each one that equals its default. Child elements are skipped while reading and
 * never written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The protection of a cell format (protection): locked (true by default) and hidden (false by
 * default), each written only when it differs.
 */
public class CellProtection extends XmlElementBase
{
	private boolean locked;
	private boolean hidden;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		// Attributes are read before the empty check, so an empty protection element still gets
		// its flags.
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
				// No case matches a child, so every child element is skipped whole.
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
			// Namespace declarations named xmlns carry no cell setting and are passed over.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					locked = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 1:
					hidden = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public CellProtection(XmlReader reader)
	{
		initFromReader(reader);
	}

	public CellProtection()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// These are the values writeElement treats as defaults, so a flag left at them writes no
		// attribute.
		locked = true;
		hidden = false;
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
		// Only a flag that differs from its default is written, as 1 or 0: locked false gives
		// locked="0", hidden true gives hidden="1", and with both at their defaults the element
		// has no attributes.
		if (locked != true)
		{
			writer.writeAttribute("locked", (locked ? "1" : "0"));
		}
		if (hidden != false)
		{
			writer.writeAttribute("hidden", (hidden ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	public abstract static class Visitor extends Delegate
	{
		public abstract void invoke(CellProtection cellProtection);
	}

	public abstract static class Handler extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"locked", "hidden"});
}
