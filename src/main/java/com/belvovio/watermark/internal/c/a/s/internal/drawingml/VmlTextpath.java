/*
 * Reads and writes a VML text path element as eight attributes: id, style, the drawn string (kept
 * as text) and five flags that IntConverter turns into ints. parseContent fills the fields from
 * the attributes and skips all child elements up to the element's closing node, so child content
 * is not kept. writeElement emits only the attributes that are set, where a null string or a 0
 * flag counts as unset. It writes them in the fixed order id, style, on, fitshape, fitpath, trim,
 * xscale, string, whatever order the input had.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * VML text path (v:textpath): its id and style, the on, fitshape, fitpath, trim and xscale flags
 * (VML true/false, 0 when absent) and the string it draws.
 */
public class VmlTextpath extends XmlElementBase
{
	private String id;
	private String style;
	private int on;
	private int fitShape;
	private int fitPath;
	private int trim;
	private int xScale;
	/**
	 * Holds the string attribute. The field name differs from the XML name, so writeElement spells
	 * out "string" again.
	 */
	private String text;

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
			// Only a closing node whose local name equals the name saved on entry ends the loop,
			// so the reader stops at this element's own end.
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

			// Case numbers are positions in NAMES. For example, string is the eighth name, so it
			// is case 7 and lands in text.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					id = reader.getAttributeValue();
					break;
				case 1:
					style = reader.getAttributeValue();
					break;
				case 2:
					on = IntConverter.parse(reader.getAttributeValue());
					break;
				case 3:
					fitShape = IntConverter.parse(reader.getAttributeValue());
					break;
				case 4:
					fitPath = IntConverter.parse(reader.getAttributeValue());
					break;
				case 5:
					trim = IntConverter.parse(reader.getAttributeValue());
					break;
				case 6:
					xScale = IntConverter.parse(reader.getAttributeValue());
					break;
				case 7:
					text = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public VmlTextpath(XmlReader reader)
	{
		initFromReader(reader);
	}

	public VmlTextpath()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// writeElement treats 0 as unset, so a flag reset here is left out on output. id, style
		// and text are not reset here.
		on = 0;
		fitShape = 0;
		fitPath = 0;
		trim = 0;
		xScale = 0;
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
		if (id != null)
		{
			writer.writeAttribute("id", id);
		}
		if (style != null)
		{
			writer.writeAttribute("style", style);
		}
		if (on != 0)
		{
			writer.writeAttribute("on", IntConverter.format(on));
		}
		if (fitShape != 0)
		{
			writer.writeAttribute("fitshape", IntConverter.format(fitShape));
		}
		if (fitPath != 0)
		{
			writer.writeAttribute("fitpath", IntConverter.format(fitPath));
		}
		if (trim != 0)
		{
			writer.writeAttribute("trim", IntConverter.format(trim));
		}
		if (xScale != 0)
		{
			writer.writeAttribute("xscale", IntConverter.format(xScale));
		}
		if (text != null)
		{
			writer.writeAttribute("string", text);
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"id", "style", "on", "fitshape", "fitpath", "trim", "xscale", "string"});
}
