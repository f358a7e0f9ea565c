/*
 * Holds one colour out of six kinds (scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr),
 * wrapped in a ColorChoice2 under its element name. parseContent builds it from the child
 * element's local name. childFactory builds an empty one by name for callers that create XML, and
 * writeElement writes it back under the stored name. getColor, getColorChoice, getElement and
 * getChoice all return the same field, and createChoice returns the same factory as
 * getChildFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class ColorChoice extends XmlElementBase
{
	/**
	 * Declares no members of its own beyond what Delegate supplies.
	 */
	public static abstract class ColorChoiceHolder extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class ColorChoiceFactory extends com.belvovio.watermark.internal.system.Delegate
	{
		public abstract ColorChoice create();
	}

	/**
	 * Stays null until a colour child is parsed or createColor runs; while it is null,
	 * writeElement writes an empty element.
	 */
	private ColorChoice2 color;


	private ColorChoice2.ElementFactory childFactory;

	/**
	 * The cases in parseContent, writeElement and createColor use these positions as literal
	 * numbers, so the order here must stay in step with all three.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public ColorChoice(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ColorChoice()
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
		childFactory = new ColorChoice2.ElementFactory()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColorInternal(System.String)";
		    }

		    @Override
		    public ColorChoice2 createElement(String elementName)
		    {
		        return ColorChoice.this.createColor(elementName);
		    }
		};


	}

	@Override
	protected void initEmptyState()
	{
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
		// After a skip the reader already stands on the next node, so that node is tested without
		// another read(), unless input has ended.
		while (((state != 0 && !reader.getEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			state = 0;
			if (reader.getNodeType() == 1)
			{
				// Each recognised colour child overwrites color, so when there are several, the
				// last one wins; unknown children are skipped whole.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // scrgbClr
						{
							color = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
							break;
						}
					case 1: // srgbClr
						{
							color = ColorChoice2.create("srgbClr", new SrgbColor(reader));
							break;
						}
					case 2: // hslClr
						{
							color = ColorChoice2.create("hslClr", new HslColorElement(reader));
							break;
						}
					case 3: // sysClr
						{
							color = ColorChoice2.create("sysClr", new SystemColor(reader));
							break;
						}
					case 4: // schemeClr
						{
							color = ColorChoice2.create("schemeClr", new SchemeColor(reader));
							break;
						}
					case 5: // prstClr
						{
							color = ColorChoice2.create("prstClr", new PresetColor(reader));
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

	/**
	 * The element reads no attributes, so the reader never leaves the element node and needs no
	 * moveToElement.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(ns, elementName, null);

		if (color != null)
		{
			// Dispatches on the stored name and casts the value to the class built for that name.
			// An unlisted name writes no child.
			switch (ELEMENT_NAMES.indexOf(color.getName()))
			{
				case 0: // scrgbClr
					((SrgbColor2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 1: // srgbClr
					((SrgbColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 2: // hslClr
					((HslColorElement)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 3: // sysClr
					((SystemColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 4: // schemeClr
					((SchemeColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				case 5: // prstClr
					((PresetColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
			}
		}

		writer.writeEndElement();
	}

	public final ColorChoice2.ElementFactory getChildFactory()
	{
		return childFactory;
	}

	private ColorChoice2 createColor(String elementName)
	{
		// Only one colour per instance: a second call, or a call after parsing has found a colour,
		// throws.
		if (color != null)
		{
			throw new BaseException("Color already is initialized.");
		}
		// For example, "srgbClr" gives index 1 and an empty SrgbColor, while an unlisted name such
		// as "rgb" reaches default and throws.
		switch (ELEMENT_NAMES.indexOf(elementName))
		{
			case 0:
				{
					color = ColorChoice2.create("scrgbClr", new SrgbColor2());
					break;
				}
			case 1:
				{
					color = ColorChoice2.create("srgbClr", new SrgbColor());
					break;
				}
			case 2:
				{
					color = ColorChoice2.create("hslClr", new HslColorElement());
					break;
				}
			case 3:
				{
					color = ColorChoice2.create("sysClr", new SystemColor());
					break;
				}
			case 4:
				{
					color = ColorChoice2.create("schemeClr", new SchemeColor());
					break;
				}
			case 5:
				{
					color = ColorChoice2.create("prstClr", new PresetColor());
					break;
				}
			default:
			{
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
			}
		}
		return color;
	}

	public final ColorChoice2 getColor()
	{
		return color;
	}

	/**
	 * The colour (EG_ColorChoice), as the effect converters read it (see getColor).
	 */
	public final ColorChoice2 getColorChoice()
	{
		return color;
	}

	/**
	 * The colour (EG_ColorChoice, see getColor), as the colour behaviour writer reads it.
	 */
	public final ColorChoice2 getElement()
	{
		return color;
	}

	/**
	 * The colour (EG_ColorChoice, see getColor), as the timing writer reads it.
	 */
	public final ColorChoice2 getChoice()
	{
		return color;
	}

	/**
	 * The factory that sets the colour by its element name, as the effect converters write it
	 * (see getChildFactory).
	 */
	public final ColorChoice2.ElementFactory createChoice()
	{
		return childFactory;
	}
}
