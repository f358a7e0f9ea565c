/*
 * Reads an extraClrScheme element into its clrScheme and clrMap children and writes them back.
 * parseContent reads the attributes, which it drops, then walks the children, handing clrScheme to
 * ColorSchemeElement and clrMap to ColorMapping and skipping the rest. writeElement writes
 * whichever of the two is set, scheme first, each under the a prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * An extra colour scheme of a theme (a:extraClrScheme): the colour scheme and its colour mapping.
 */
public class ExtraColorScheme extends XmlElementBase
{
	/**
	 * Null until a clrScheme child is read; a second clrScheme child replaces the first.
	 */
	private ColorSchemeElement colorScheme;
	private ColorMapping colorMapping;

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
		// A child parsed by its constructor leaves t false, so the next pass reads on from where
		// that constructor left the reader.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			// Only a type-15 node with this element's own local name ends the parse; such nodes
			// with other names are passed over.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						colorScheme = new ColorSchemeElement(reader);
						break;
					case 1:
						colorMapping = new ColorMapping(reader);
						break;
					default:
						reader.skip();
						t = true;
						break;
				}
			}
		}
	}

	/**
	 * Every attribute is consumed and dropped: the switch has no case, so even attributes named
	 * clrScheme or clrMap change nothing.
	 */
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
				default:
					break;
			}
		}
		// endAttributes runs after the last attribute and before the caller tests for an empty
		// element.
		reader.endAttributes();
	}

	public ExtraColorScheme(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ExtraColorScheme()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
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
		if (colorScheme != null)
		{
			colorScheme.writeElement("a", writer, "clrScheme");
		}
		if (colorMapping != null)
		{
			colorMapping.writeElement("a", writer, "clrMap");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"clrScheme", "clrMap"});
}
