/*
 * Reads a fillOverlay element into a blend mode and at most one fill, and writes them back.
 * readAttributes parses blend through BlendModeConverter, and parseContent turns each fill child
 * into a ColorChoice2 that pairs the child's local name with the parsed element. writeElement
 * looks that stored name up in the same NAMES table to cast the element back to its type and write
 * it under the a prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Fill overlay effect (a:fillOverlay): the blend attribute and one fill choice.
 */
public class FillOverlayEffect extends XmlElementBase
{
	/**
	 * Blend mode as BlendModeConverter's number; 0 from initDefaults when the attribute is absent.
	 */
	private int blend;
	/**
	 * The last fill child read wins, since each case overwrites this field; null when no fill
	 * child is present.
	 */
	private ColorChoice2 fill;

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
				// Fill child names map to positions 0 to 5; a child named blend maps to 6, which
				// has no case here, and is skipped.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// The name passed to create is the string that writeElement later uses
						// both to choose the cast and as the written element name.
						fill = ColorChoice2.create("noFill", new NoFill(reader));
						break;
					case 1:
						fill = ColorChoice2.create("solidFill", new ColorChoice3(reader));
						break;
					case 2:
						fill = ColorChoice2.create("gradFill", new GradientFillProperties(reader));
						break;
					case 3:
						fill = ColorChoice2.create("blipFill", new BlipFillElement(reader));
						break;
					case 4:
						fill = ColorChoice2.create("pattFill", new PatternFill(reader));
						break;
					case 5:
						fill = ColorChoice2.create("grpFill", new GroupFill(reader));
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

			// Only position 6, the blend attribute, is handled; an attribute sharing a fill
			// child's name maps to a case absent here and is ignored.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 6:
					blend = BlendModeConverter.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public FillOverlayEffect(XmlReader reader)
	{
		initFromReader(reader);
	}

	public FillOverlayEffect()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		blend = 0;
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
		// blend is written on every call, including when it still holds its default of 0.
		writer.writeAttribute("blend", BlendModeConverter.format(blend));
		if (fill != null)
		{
			// Example: a fill stored as gradFill maps to 2, so its element is cast to
			// GradientFillProperties and written as a:gradFill; the cast holds because
			// parseContent pairs each name with that type, and a name outside 0 to 5 writes no
			// fill.
			switch (NAMES.indexOf(fill.getName()))
			{
				case 0:
					((NoFill) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				case 1:
					((ColorChoice3) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				case 2:
					((GradientFillProperties) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				case 3:
					((BlipFillElement) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				case 4:
					((PatternFill) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				case 5:
					((GroupFill) fill.getElement()).writeElement("a", writer, fill.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	public abstract static class FillOverlayAdder extends Delegate
	{
		/**
		 * Subclasses produce the effect; the base class gives no body.
		 */
		public abstract FillOverlayEffect create();
	}

	public abstract static class FillOverlaySetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "blend"});

	// Accessors the chart and presentation converters read the element through.
	public final int getBlend() {
		return blend;
	}

	/**
	 * No range check here; the value is passed to BlendModeConverter.format on the next write.
	 */
	public final void setBlend(int value) {
		blend = value;
	}
}
