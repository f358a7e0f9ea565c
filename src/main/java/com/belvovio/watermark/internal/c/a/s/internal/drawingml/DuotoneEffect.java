/*
 * Reads and writes a DrawingML duotone effect and keeps its colour children as ColorChoice2
 * entries in document order. parseContent walks the children and maps each local name through
 * NAMES to a colour class built from the reader. Children with unknown names are skipped.
 * writeElement walks the same list and writes each entry under its stored name with the "a"
 * prefix. createChoice hands callers a factory that builds an empty colour by name and appends it
 * to that list, so parsed and added colours are written in the order they were added. No
 * attributes are kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Duotone effect (a:duotone): its two colour choices, kept in document order.
 */
public class DuotoneEffect extends XmlElementBase
{
	/**
	 * Shared by parsing, the factory and writing. It is created in initDefaults and only ever
	 * appended to, so its order is the write order.
	 */
	private ResizableList<ColorChoice2> colors;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop stops only at the end tag that has this element's own local name.
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// Node type 15 is an end element and 1 is an element. Any other node is passed over by the
		// next read.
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
					case 0:
						// The colour cases leave t false, so the loop calls read() before its next
						// test; only the skip branch sets t.
						colors.addItem(ColorChoice2.create("scrgbClr", new SrgbColor2(reader)));
						break;
					case 1:
						colors.addItem(ColorChoice2.create("srgbClr", new SrgbColor(reader)));
						break;
					case 2:
						colors.addItem(ColorChoice2.create("hslClr", new HslColorElement(reader)));
						break;
					case 3:
						colors.addItem(ColorChoice2.create("sysClr", new SystemColor(reader)));
						break;
					case 4:
						colors.addItem(ColorChoice2.create("schemeClr", new SchemeColor(reader)));
						break;
					case 5:
						colors.addItem(ColorChoice2.create("prstClr", new PresetColor(reader)));
						break;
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

			// No attribute name has a case here, so every attribute is read past and dropped.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public DuotoneEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public DuotoneEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		colors = new ResizableList<ColorChoice2>();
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
		Iterator<ColorChoice2> items = colors.getEnumerator();
		try
		{
			while (items.hasNext())
			{
				ColorChoice2 color = items.next();
				// The stored name picks the cast. For example, an entry made as "hslClr" gives
				// index 2 and is written as a:hslClr through HslColorElement. A name outside NAMES
				// writes nothing.
				switch (NAMES.indexOf(color.getName()))
				{
					case 0:
						((SrgbColor2) color.getElement()).writeElement("a", writer, color.getName());
						break;
					case 1:
						((SrgbColor) color.getElement()).writeElement("a", writer, color.getName());
						break;
					case 2:
						((HslColorElement) color.getElement()).writeElement("a", writer, color.getName());
						break;
					case 3:
						((SystemColor) color.getElement()).writeElement("a", writer, color.getName());
						break;
					case 4:
						((SchemeColor) color.getElement()).writeElement("a", writer, color.getName());
						break;
					case 5:
						((PresetColor) color.getElement()).writeElement("a", writer, color.getName());
						break;
					default:
						break;
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and this also happens
			// when a write throws.
			if (TypeUtils.isInstance(items, Disposable.class))
				((Disposable) items).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr"});

	/**
	 * The two colours of the duotone (EG_ColorChoice, in document order), as the effect
	 * converters read them.
	 */
	public final ColorChoice2[] getColorChoices()
	{
		// Fills a new array from the list; its length is the number of colours parsed or added,
		// not a fixed two.
		return colors.toArray(new ColorChoice2[0]);
	}

	/**
	 * A factory that appends a colour by its element name (scrgbClr, srgbClr, hslClr, sysClr,
	 * schemeClr, prstClr), as the effect converters write the two colours.
	 */
	public final ColorChoice2.ElementFactory createChoice()
	{
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "DuotoneEffect.createChoice";
			}

			@Override
			public ColorChoice2 createElement(String elementName)
			{
				// The colour is appended before it is returned, so the caller fills the same
				// object that writeElement later writes.
				ColorChoice2 color = createColor(elementName);
				colors.addItem(color);
				return color;
			}
		};
	}

	private static ColorChoice2 createColor(String elementName)
	{
		switch (NAMES.indexOf(elementName))
		{
			case 0:
				return ColorChoice2.create("scrgbClr", new SrgbColor2());
			case 1:
				return ColorChoice2.create("srgbClr", new SrgbColor());
			case 2:
				return ColorChoice2.create("hslClr", new HslColorElement());
			case 3:
				return ColorChoice2.create("sysClr", new SystemColor());
			case 4:
				return ColorChoice2.create("schemeClr", new SchemeColor());
			case 5:
				return ColorChoice2.create("prstClr", new PresetColor());
			default:
				// A name outside the six in NAMES throws here, and nothing is appended because
				// addItem runs only after createColor returns.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
		}
	}
}
