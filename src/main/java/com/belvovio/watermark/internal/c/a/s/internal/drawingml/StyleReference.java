/*
 * Reads a chart style reference element and writes it back. readAttributes runs first and keeps
 * idx and mods as raw strings. parseContent then reads the child elements: styleClr goes to its
 * own field, while each of the six colour kinds goes into one shared colour field. writeElement
 * emits the parts in a fixed order: attributes, then the colour, then styleClr. That order does
 * not depend on the input order. Every switch uses positions in NAMES, so the table and the case
 * numbers must change together.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A reference into the chart style's matrix (cs:lnRef, cs:fillRef, cs:effectRef): the index idx
 * (a number or auto), the modifiers mods, the colour to use and a style colour styleClr.
 */
public class StyleReference extends XmlElementBase
{
	/**
	 * Null when the attribute is absent, and then writeElement leaves it out; the text is neither
	 * checked nor converted.
	 */
	private String index;
	private String modifiers;
	private StyleColorElement styleColor;
	/**
	 * Only one colour is kept, so a later colour child replaces an earlier one; the stored name
	 * later picks the cast in writeElement.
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
		// The loop ends at the end of input, or at the node of type 15 that carries this element's
		// own local name.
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
						styleColor = new StyleColorElement(reader);
						break;
					case 1:
						color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
						break;
					case 2:
						color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
						break;
					case 3:
						color = ColorChoice2.create("hslClr", new HslColorElement(reader));
						break;
					case 4:
						color = ColorChoice2.create("sysClr", new SystemColor(reader));
						break;
					case 5:
						color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
						break;
					case 6:
						color = ColorChoice2.create("prstClr", new PresetColor(reader));
						break;
					default:
						reader.skip();
						// Setting t stops the next loop test from calling read, which would drop
						// the node the skip already moved to.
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

			// Only positions 7 and 8 are attributes; a child name such as srgbClr used as an
			// attribute reaches default and is ignored.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 7:
					index = reader.getAttributeValue();
					break;
				case 8:
					modifiers = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public StyleReference(XmlReader reader)
	{
		initFromReader(reader);
	}

	public StyleReference()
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
		if (index != null)
		{
			writer.writeAttribute("idx", index);
		}
		if (modifiers != null)
		{
			writer.writeAttribute("mods", modifiers);
		}
		if (color != null)
		{
			// Each cast must match the type parseContent created for that name, or it fails; a
			// name at position 0 or outside the table writes nothing.
			switch (NAMES.indexOf(color.getName()))
			{
				case 1:
					((SrgbColor2) color.getElement()).writeElement("a", writer, color.getName());
					break;
				case 2:
					((SrgbColor) color.getElement()).writeElement("a", writer, color.getName());
					break;
				case 3:
					((HslColorElement) color.getElement()).writeElement("a", writer, color.getName());
					break;
				case 4:
					((SystemColor) color.getElement()).writeElement("a", writer, color.getName());
					break;
				case 5:
					((SchemeColor) color.getElement()).writeElement("a", writer, color.getName());
					break;
				case 6:
					((PresetColor) color.getElement()).writeElement("a", writer, color.getName());
					break;
				default:
					break;
			}
		}
		if (styleColor != null)
		{
			styleColor.writeElement("cs", writer, "styleClr");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"styleClr", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "idx", "mods"});
}
