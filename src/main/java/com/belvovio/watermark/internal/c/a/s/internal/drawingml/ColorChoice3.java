/*
 * Wraps at most one color child, chosen from the six kinds listed in attributeIndex, and writes it
 * back inside its own element. During parsing, each recognised child builds the matching color
 * element from the reader and pairs it with its name; other children are skipped. Code that builds
 * the element without a reader gets an empty color through the factory from getChoiceCreator,
 * which forwards to addColor. writeElement maps the stored name back to the same table index to
 * pick its cast, so the names and classes passed to ColorChoice2.of must stay in step with that
 * table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class ColorChoice3 extends XmlElementBase
{
	/**
	 * Null until a child is parsed or addColor runs; while it is null, writeElement emits only the
	 * start and end of this element.
	 */
	private ColorChoice2 color;
	private ColorChoice2.ElementFactory colorFactory;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		// Read attributes
		readAttributes(reader);

		// Read content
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
				// Indices follow the order of attributeIndex, so scrgbClr is 0 and prstClr is 5. A
				// second recognised child replaces the first, because each case assigns color
				// without checking it.
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						color = ColorChoice2.of("scrgbClr", new SrgbColor2(reader));
						break;
					}
					case 1:
					{
						color = ColorChoice2.of("srgbClr", new SrgbColor(reader));
						break;
					}
					case 2:
					{
						color = ColorChoice2.of("hslClr", new HslColorElement(reader));
						break;
					}
					case 3:
					{
						color = ColorChoice2.of("sysClr", new SystemColor(reader));
						break;
					}
					case 4:
					{
						color = ColorChoice2.of("schemeClr", new SchemeColor(reader));
						break;
					}
					case 5:
					{
						color = ColorChoice2.of("prstClr", new PresetColor(reader));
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
	}

	public ColorChoice3(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ColorChoice3()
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
		// The anonymous factory reaches the enclosing instance through ColorChoice3.this, so each
		// element's factory fills that element's own color field; getDelegateId returns a fixed
		// identifier string.
		colorFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColorInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String s)
			{
				return ColorChoice3.this.addColor(s);
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String s, XmlWriter writer, String s2)
	{
		writer.writeStartElement(s, s2, null);

		if (this.color != null)
		{
			// The child is written with "a" as the first argument and its stored name as the
			// element name; for example, a color stored as srgbClr maps to index 1 and is written
			// through SrgbColor.
			switch (attributeIndex.indexOf(color.getName()))
			{
				case 0:
				{
					((SrgbColor2)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
				case 1:
				{
					((SrgbColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
				case 2:
				{
					((HslColorElement)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
				case 3:
				{
					((SystemColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
				case 4:
				{
					((SchemeColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
				case 5:
				{
					((PresetColor)color.getValue()).writeElement("a", writer, color.getName());
					break;
				}
			}
		}

		writer.writeEndElement();
	}

	public final ColorChoice2.ElementFactory getChoiceCreator()
	{
		return colorFactory;
	}

	private ColorChoice2 addColor(String name)
	{
		// Unlike parsing, which overwrites, a second addColor call throws, so code that builds the
		// element can set the color only once.
		if (color != null)
		{
			throw new BaseException("Color already is initialized.");
		}

		switch (attributeIndex.indexOf(name))
		{
			case 0:
			{
				color = ColorChoice2.of("scrgbClr", new SrgbColor2());
				break;
			}
			case 1:
			{
				color = ColorChoice2.of("srgbClr", new SrgbColor());
				break;
			}
			case 2:
			{
				color = ColorChoice2.of("hslClr", new HslColorElement());
				break;
			}
			case 3:
			{
				color = ColorChoice2.of("sysClr", new SystemColor());
				break;
			}
			case 4:
			{
				color = ColorChoice2.of("schemeClr", new SchemeColor());
				break;
			}
			case 5:
			{
				color = ColorChoice2.of("prstClr", new PresetColor());
				break;
			}
			default:
			{
				// An unknown name throws while color is still null, so a failed call leaves the
				// choice empty.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
			}
		}

		return color;
	}

	public final ColorChoice2 getChoice()
	{
		return this.color;
	}

	/**
	 * One table serves as the child lookup in parseContent and addColor and as the name-to-class
	 * map in writeElement; reordering its entries shifts the case numbers in all three switches.
	 */
	private static final NameTable attributeIndex = new NameTable(new String[] {
			"scrgbClr", "srgbClr", "hslClr", "sysClr",
			"schemeClr", "prstClr",
	});

	public abstract static class Reader extends Delegate
	{
	}

	public abstract static class Creator extends Delegate
	{
	}
}
