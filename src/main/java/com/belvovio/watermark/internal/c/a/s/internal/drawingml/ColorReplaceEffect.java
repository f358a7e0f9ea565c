/*
 * Reads and writes a colour replace effect that holds at most one colour child, picked from six
 * colour kinds. parseContent walks the children up to this element's own end tag and wraps each
 * recognised colour in a ColorChoice2 tagged with its element name. Unknown children are skipped.
 * writeElement uses that tag to cast the stored element back to its type, so a name and its type
 * must stay paired the same way in parseContent, writeElement and createColor. createChoice hands
 * out a factory that replaces the colour through createColor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Colour replace effect (a:clrRepl): the one colour choice that replaces the colours.
 */
public class ColorReplaceEffect extends XmlElementBase
{
	/**
	 * Null until a colour child is read or created; while it is null, writeElement writes an empty
	 * element.
	 */
	private ColorChoice2 color;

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
			// Node type 15 is an end tag and 1 a start tag. Matching the name stops the loop only
			// at this element's own end tag.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// Each colour constructor reads its element from the reader. A later
						// colour child replaces an earlier one, so the last one read wins.
						color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
						break;
					case 1:
						color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
						break;
					case 2:
						color = ColorChoice2.create("hslClr", new HslColorElement(reader));
						break;
					case 3:
						color = ColorChoice2.create("sysClr", new SystemColor(reader));
						break;
					case 4:
						color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
						break;
					case 5:
						color = ColorChoice2.create("prstClr", new PresetColor(reader));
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

			// No attribute is stored: every name falls to the default, so this loop only moves the
			// reader past the attributes.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public ColorReplaceEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ColorReplaceEffect()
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
		if (color != null)
		{
			// Dispatches on the stored name, not on the element's class. The cast holds only
			// because each name is created with its matching type, and a name outside the table
			// writes no child.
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
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr"});

	/**
	 * The replacement colour (EG_ColorChoice), as the effect converters read it.
	 */
	public final ColorChoice2 getColorChoice()
	{
		return color;
	}

	/**
	 * A factory that sets the replacement colour by its element name (scrgbClr, srgbClr, hslClr,
	 * sysClr, schemeClr, prstClr), as the effect converters write it.
	 */
	public final ColorChoice2.ElementFactory createChoice()
	{
		return new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "ColorReplaceEffect.createChoice";
			}

			@Override
			public ColorChoice2 createElement(String elementName)
			{
				// The field is set before the choice is returned, so whatever the caller fills in
				// belongs to this effect. Each call drops the previous colour.
				color = createColor(elementName);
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
				// A name outside the six, such as "rgbClr", throws "Wrong element: rgbClr" before
				// the assignment in createElement runs, so the previous colour is kept.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
		}
	}
}
