/*
 * Reads and writes a blip fill. It holds an optional dpi attribute, an optional rotWithShape
 * attribute, an optional blip child, an optional srcRect child and at most one fill mode, tile or
 * stretch, kept in fillMode. The reader constructor fills these fields through parseContent. The
 * empty constructor leaves them unset, and callers then add children through the three factory
 * delegates, each of which refuses a child that is already present. writeElement emits whichever
 * fields are set, in a fixed order, and skips attributes still at their sentinel value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class BlipFillElement extends XmlElementBase
{
	/**
	 * Kept unsigned in a long; 0xFFFFFFFFL is the sentinel that writeElement checks before writing
	 * dpi.
	 */
	private long dpi;
	/**
	 * 0xFF as a byte (that is -1) means no rotWithShape attribute, and writeElement omits it then.
	 */
	private byte rotWithShape;
	private BlipElement blip;
	private Margins srcRect;
	private ColorChoice2 fillMode;
	private BlipElement.BlipEffectsFactory blipCreator;
	private BlipElement.BlipEffectsHolder blipSetter;
	private Margins.MarginsCreator srcRectCreator;
	private Margins.MarginsApplier srcRectSetter;
	private ColorChoice2.ElementFactory fillModeFactory;

	/**
	 * Child element names sit at indexes 0 to 3 and attribute names at 4 and 5. The switches use
	 * these positions as literal numbers, so reordering this table breaks parsing, writing and
	 * createFillMode together.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable("blip", "srcRect", "tile", "stretch", "dpi", "rotWithShape");

	public BlipFillElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public BlipFillElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Sentinels rather than zero, so an explicit dpi of 0 or rotWithShape of 0 still counts as
		// set and is written back.
		dpi = 0xFFFFFFFFL; // default value
		rotWithShape = (byte)0xFF; // default value
	}

	@Override
	protected void initDelegates()
	{
		// Each delegate forwards to a private create method of this instance, so children built
		// through it land in this element's own fields.
		blipCreator = new BlipElement.BlipEffectsFactory()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddBlipInternal()";
		    }

		    @Override
		    public BlipElement create()
		    {
		        return BlipFillElement.this.createBlip();
		    }
		};

		blipSetter = new BlipElement.BlipEffectsHolder()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.SetBlipInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipElementData)";
		    }


		};
		srcRectCreator = new Margins.MarginsCreator()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddSrcRectInternal()";
		    }

		    @Override
		    public Margins createMargins()
		    {
		        return BlipFillElement.this.createSrcRect();
		    }
		};

		srcRectSetter = new Margins.MarginsApplier()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.SetSrcRectInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_RelativeRectElementData)";
		    }


		};
		fillModeFactory = new ColorChoice2.ElementFactory()
		{
		    @Override
		    public String getDelegateId()
		    {
		        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddFillModePropertiesInternal(System.String)";
		    }

		    @Override
		    public ColorChoice2 createElement(String elementName)
		    {
		        return BlipFillElement.this.createFillMode(elementName);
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
		// Kept for the loop's stop test, which compares the current node's name with it.
		String name = reader.getName();

		readAttributes(reader);
		if (reader.getIsEmptyElement())
		{
			return;
		}

		// reading of elements; after a skip the reader already stands on the next node
		int state = 0;
		// After reader.skip() the reader already stands on the following node. State 1 makes the
		// condition test that node without calling read() again, unless input has ended; otherwise
		// read() advances. The loop stops at end of input or at a node of type 15 with this
		// element's name.
		while (((state != 0 && !reader.getEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)))
		{
			state = 0;
			if (reader.getNodeType() == 1)
			{
				// A repeated blip, srcRect or fill mode child replaces the earlier one, so the
				// last wins. Because tile and stretch share fillMode, only the later of the two
				// survives.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // blip (Image)
						{
							blip = new BlipElement(reader);
							break;
						}
					case 1: // srcRect (Source Rectangle)
						{
							srcRect = new Margins(reader);
							break;
						}
					case 2: // tile (Tile)
						{
							fillMode = ColorChoice2.create("tile", new Transform2D(reader));
							break;
						}
					case 3: // stretch (Stretch)
						{
							fillMode = ColorChoice2.create("stretch", new StretchInfoParser(reader));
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

			final int index = ELEMENT_NAMES.indexOf(readLocalName(reader));

			switch (index)
			{
				case 4: // dpi
				{
					// The mask keeps the value in the unsigned 32-bit range 0 to 4294967295; for
					// example "300" is stored as 300.
					dpi = (long)(LongConverter.toUInt32(reader.getValue()) & 0xFFFFFFFFL);
					break;
				}
				case 5: // rotWithShape
				{
					rotWithShape = parseNullableBoolean(reader.getValue());
					break;
				}
			}
		}
		// Moves back from the attributes to the element node, so the empty-element check and the
		// child loop work from the element.
		reader.moveToElement();
	}

	@Override
	public void writeElement(String ns, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(ns, elementName, null);

		// writing of attributes
		if ((dpi & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			// Reached only when the masked dpi differs from the sentinel; for example,
			// 0x1FFFFFFFFL masks to 0xFFFFFFFFL and is treated as unset.
			writer.writeAttributeString("dpi", LongConverter.toString(dpi));
		}

		if (rotWithShape != (byte)0xFF)
		{
			// Any stored value other than 1, such as 0 or 2, is written as "0".
			writer.writeAttributeString("rotWithShape", rotWithShape == 1 ? "1" : "0");
		}

		if (blip != null) // Image
		{
			blip.writeElement("a", writer, "blip");
		}

		if (srcRect != null) // Source Rectangle
		{
			srcRect.writeElement("a", writer, "srcRect");
		}

		if (fillMode != null)
		{
			// Dispatches on the stored name and casts the value to the class built for that name.
			// A name other than tile or stretch writes nothing.
			switch (ELEMENT_NAMES.indexOf(fillMode.getName()))
			{
				case 2: // tile (Tile)
					((Transform2D)fillMode.getValue()).writeElement("a", writer, fillMode.getName());
					break;
				case 3: // stretch (Stretch)
					((StretchInfoParser)fillMode.getValue()).writeElement("a", writer, fillMode.getName());
					break;
			}
		}

		writer.writeEndElement();
	}

	public final BlipElement.BlipEffectsFactory getBlipCreator()
	{
		return blipCreator;
	}

	private BlipElement createBlip()
	{
		// A second call throws even when the blip came from parsing, so the factory only works on
		// an instance that has no blip yet.
		if (blip != null)
		{
			throw new BaseException("Only one <blip> element can be added.");
		}
		blip = new BlipElement();
		return blip;
	}

	public final Margins.MarginsCreator getSrcRectCreator()
	{
		return srcRectCreator;
	}

	private Margins createSrcRect()
	{
		if (srcRect != null)
		{
			throw new BaseException("Only one <srcRect> element can be added.");
		}
		srcRect = new Margins();
		return srcRect;
	}

	public final ColorChoice2.ElementFactory getFillModeFactory()
	{
		return fillModeFactory;
	}

	private ColorChoice2 createFillMode(String elementName)
	{
		// Tile and stretch exclude each other: once either is set, any further fill mode request
		// throws.
		if (fillMode != null)
		{
			throw new BaseException("FillModeProperties already is initialized.");
		}
		// Only names at index 2 or 3 are accepted; "blip" (index 0) or "dpi" (index 4) reach
		// default and throw.
		switch (ELEMENT_NAMES.indexOf(elementName))
		{
			case 2:
				{
					fillMode = ColorChoice2.create("tile", new Transform2D());
					break;
				}
			case 3:
				{
					fillMode = ColorChoice2.create("stretch", new StretchInfoParser());
					break;
				}
			default:
			{
				throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
			}
		}
		return fillMode;
	}

	/** 
	 DPI Override
	*/
	public final long getDpi()
	{
		return dpi;
	}
	public final void setDpi(long value)
	{
		dpi = value;
	}

	/** 
	 Rotate Image With Shape
	*/
	public final byte getRotWithShape()
	{
		return rotWithShape;
	}
	public final void setRotWithShape(byte value)
	{
		// Passing 0xFF (byte -1) marks the attribute as unset again.
		rotWithShape = value;
	}

	/** 
	 Image
	*/
	public final BlipElement getBlip()
	{
		return blip;
	}

	/** 
	 Source Rectangle
	*/
	public final Margins getSrcRect()
	{
		return srcRect;
	}

	public final ColorChoice2 getFillMode()
	{
		return fillMode;
	}
}
