/*
 * Reads a pattern fill's prst attribute into a PresetPatternCodec value and its fgClr and bgClr
 * children into ColorChoice3 objects. It writes them back as prst, fgClr and bgClr, leaving out
 * whatever is unset. parseContent handles the attributes first, then walks the children to the
 * element's own end node. The getters and setters expose the three fields directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Pattern fill (a:pattFill): the optional prst attribute and the foreground and background colours
 * fgClr and bgClr, each holding one colour choice.
 */
public class PatternFill extends XmlElementBase
{
	/**
	 * A PresetPatternCodec value; setting it back to 0 drops prst from the output.
	 */
	private int preset;
	/**
	 * Null until an fgClr child is read or set; a second fgClr replaces the first.
	 */
	private ColorChoice3 foreground;
	private ColorChoice3 background;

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
				// Only positions 0 and 1 act here, so a child named prst maps to 2 and is skipped
				// like any unknown name. The continue in default has the same effect as break,
				// since nothing follows the switch in the loop.
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						foreground = new ColorChoice3(reader);
						break;
					}
					case 1:
					{
						background = new ColorChoice3(reader);
						break;
					}
					default:
					{
						reader.skip();
						t = true;
						continue;
					}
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

			// Only position 2 acts here, so an attribute named fgClr or bgClr is ignored.
			switch (names.indexOf(readLocalName(reader)))
			{
				case 2:
					preset = PresetPatternCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PatternFill(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PatternFill()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// 0 stands for an absent prst; writeElement leaves it out.
		preset = 0;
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
		// The colour children always follow the attribute, and fgClr precedes bgClr, whatever the
		// input order.
		if (preset != 0)
		{
			writer.writeAttribute("prst", PresetPatternCodec.format(preset));
		}
		if (foreground != null)
		{
			foreground.writeElement("a", writer, "fgClr");
		}
		if (background != null)
		{
			background.writeElement("a", writer, "bgClr");
		}
		writer.writeEndElement();
	}

	public final int getPreset()
	{
		return preset;
	}

	public final void setPreset(int value)
	{
		preset = value;
	}

	public final ColorChoice3 getForeground()
	{
		return foreground;
	}

	/**
	 * Passing null leaves fgClr out when written.
	 */
	public final void setForeground(ColorChoice3 value)
	{
		foreground = value;
	}

	public final ColorChoice3 getBackground()
	{
		return background;
	}

	public final void setBackground(ColorChoice3 value)
	{
		background = value;
	}

	/**
	 * Positions 0 and 1 are the child elements, 2 is the prst attribute.
	 */
	private static final NameTable names = new NameTable(new String[] {"fgClr", "bgClr", "prst"});
}
