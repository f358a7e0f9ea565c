package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A reference to a theme font (a:fontRef): the collection idx (major, minor or none), always
 * written, and the colour to use.
 */
public class FontRefStyles extends XmlElementBase
{
	private int index;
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
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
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

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 6:
					index = ByteConverter.parseByte(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public FontRefStyles(XmlReader reader)
	{
		initFromReader(reader);
	}

	public FontRefStyles()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		index = 0;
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
		writer.writeAttribute("idx", ByteConverter.formatByte(index));
		if (color != null)
		{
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
	private static final NameTable NAMES = new NameTable(new String[] {"scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "idx"});

	// Accessors the chart and presentation converters read the element through.
	public final ColorChoice2 getColor() {
		return color;
	}

	/** The font of the theme referred to (@idx: 0 none, 1 major, 2 minor), as the converters name it. */
	public final byte getIdx() {
		return (byte) index;
	}

	public final void setIdx(byte value) {
		index = value;
	}

	/** The colour of the font reference, as the converters name it. */
	public final ColorChoice2 getColorChoice() {
		return color;
	}

	public final void setColorChoice(ColorChoice2 value) {
		color = value;
	}
}
