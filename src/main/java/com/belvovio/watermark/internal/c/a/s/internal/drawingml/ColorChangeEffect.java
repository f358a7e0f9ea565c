package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Color replacement effect with a required from-color and to-color, plus the useA flag, which
 * defaults to true.
 */
public class ColorChangeEffect extends XmlElementBase
{
	private boolean useAlpha;
	private ColorChoice colorFrom;
	private ColorChoice colorTo;

	private static final NameTable CHILD_NAMES = new NameTable("clrFrom", "clrTo", "useA");

	public ColorChangeEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ColorChangeEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// An element without useA keeps alpha use on.
		useAlpha = true;
	}

	@Override
	protected void initDelegates()
	{
	}

	@Override
	protected void initEmptyState()
	{
		// Gives an empty effect both colors so that writeElement has something to write.
		colorFrom = new ColorChoice();
		colorTo = new ColorChoice();
	}

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getName();

		readAttributes(reader);
		if (reader.getIsEmptyElement())
		{
			return;
		}

		// reading of elements; after a skip the reader already stands on the next node
		int state = 0;
		// Stops at node type 15 named like this element, or at end of input.
		while (((state != 0 && !reader.getEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			state = 0;
			if (reader.getNodeType() == 1)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // clrFrom (From Color Replacement)
						{
							colorFrom = new ColorChoice(reader);
							break;
						}
					case 1: // clrTo (To Color Replacement)
						{
							colorTo = new ColorChoice(reader);
							break;
						}
					default:
					{
						// Unknown element. Skipping..
						reader.skip();
						state = 1;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			final int index = CHILD_NAMES.indexOf(readLocalName(reader));

			switch (index)
			{
				// Index 2 is useA; indices 0 and 1 are the children, so the table order must match
				// these cases.
				case 2: // useA (Use Alpha From Color Replacement)
				{
					useAlpha = LongConverter.toBoolean(reader.getValue());
					break;
				}
			}
		}
		reader.moveToElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(ns, elementName, null);

		// writing of attributes
		if (!useAlpha)
		{
			writer.writeAttributeString("useA", useAlpha ? "1" : "0");
		}

		// REQUIRED FIELD
		colorFrom.writeElement("a", writer, "clrFrom");

		// REQUIRED FIELD
		colorTo.writeElement("a", writer, "clrTo");

		writer.writeEndElement();
	}

	/** 
	 Use Alpha From Color Replacement
	*/
	public final boolean isUseAlpha()
	{
		return useAlpha;
	}
	public final void setUseAlpha(boolean value)
	{
		useAlpha = value;
	}

	/** 
	 From Color Replacement
	*/
	public final ColorChoice getColorFrom()
	{
		return colorFrom;
	}

	/** 
	 To Color Replacement
	*/
	public final ColorChoice getColorTo()
	{
		return colorTo;
	}

	// Accessors the chart and presentation converters read the element through.
	public final boolean getUseAlpha() {
		return useAlpha;
	}

	/** The colour replaced (a:clrFrom), as the effect converters read it. */
	public final ColorChoice getStart() {
		return colorFrom;
	}

	/** The colour put in its place (a:clrTo), as the effect converters read it. */
	public final ColorChoice getEnd() {
		return colorTo;
	}
}
