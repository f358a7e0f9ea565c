/*
 * Reads and writes a DrawingML sRGB color element: a packed color value from its val attribute and
 * an ordered list of color transform children. parseContent reads the attributes, then walks the
 * children, sending each known name to the class that reads it and skipping unknown ones.
 * writeElement writes val and then the transforms in list order, choosing each class from the same
 * name table. Transforms can also be added through the factory built in initDelegates, which calls
 * addTransform, so the parser, addTransform and writeElement must agree on which class goes with
 * each name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

/**
 * The a:srgbClr color: holds the "val" attribute (six hex digits, read and written as SystemColor
 * reads and writes "lastClr") and an ordered list of color transforms read from child elements.
 */
public class SrgbColor extends XmlElementBase
{
	/**
	 * The packed color; writeElement writes only its low 24 bits, so higher bits are kept in
	 * memory but never written out.
	 */
	private long value;
	/**
	 * Transforms in document order, both from parsing and from addTransform; writeElement keeps
	 * that order.
	 */
	private ResizableList<ColorChoice2> transforms;
	/**
	 * Built once in initDelegates and handed out by getTransformCreator.
	 */
	private ColorChoice2.ElementFactory transformFactory;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Captured before readAttributes moves the reader onto attributes, so the end tag can be
		// matched against this element's own name.
		String name = reader.getLocalName();

		// Read attributes
		readAttributes(reader);

		// Read content
		if (reader.isEmptyElement())
		{
			// A self-closing element has no children and no end tag, so reading on would run into
			// the parent's content.
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// While t is false the reader is advanced. After a skip, t is true and it is advanced only
		// if it is already at end of file, where read() ends the loop.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			// Node type 15 with this element's name is its own end tag. Comparing the name keeps a
			// nested child's end tag from ending the loop.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// Child names are looked up in attributeIndex, so each case number must match that
				// name's position in the table. Only indices 0 to 27 are handled here; "val" as a
				// child name falls through to the skip.
				switch (attributeIndex.indexOf(reader.getLocalName()))
				{
					// Each transform case leaves t false, so the next pass calls read() from
					// wherever the child's reader stopped. A child class that already stood past
					// its own end would make the loop lose a node.
					case 0:
					{
						// tint, shade, the alpha, sat, lum, red, green and blue families, and
						// hueMod are read as LineWidthData; writeElement and addTransform use the
						// same class for each.
						ColorChoice2 transform = ColorChoice2.of("tint", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 1:
					{
						ColorChoice2 transform = ColorChoice2.of("shade", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 2:
					{
						// comp, inv, gray, gamma and invGamma are read as Section.
						ColorChoice2 transform = ColorChoice2.of("comp", new Section(reader));
						transforms.addItem(transform);
						break;
					}
					case 3:
					{
						ColorChoice2 transform = ColorChoice2.of("inv", new Section(reader));
						transforms.addItem(transform);
						break;
					}
					case 4:
					{
						ColorChoice2 transform = ColorChoice2.of("gray", new Section(reader));
						transforms.addItem(transform);
						break;
					}
					case 5:
					{
						ColorChoice2 transform = ColorChoice2.of("alpha", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 6:
					{
						ColorChoice2 transform = ColorChoice2.of("alphaOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 7:
					{
						ColorChoice2 transform = ColorChoice2.of("alphaMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 8:
					{
						// hue and hueOff are the only names read as ValueElement.
						ColorChoice2 transform = ColorChoice2.of("hue", new ValueElement(reader));
						transforms.addItem(transform);
						break;
					}
					case 9:
					{
						ColorChoice2 transform = ColorChoice2.of("hueOff", new ValueElement(reader));
						transforms.addItem(transform);
						break;
					}
					case 10:
					{
						ColorChoice2 transform = ColorChoice2.of("hueMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 11:
					{
						ColorChoice2 transform = ColorChoice2.of("sat", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 12:
					{
						ColorChoice2 transform = ColorChoice2.of("satOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 13:
					{
						ColorChoice2 transform = ColorChoice2.of("satMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 14:
					{
						ColorChoice2 transform = ColorChoice2.of("lum", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 15:
					{
						ColorChoice2 transform = ColorChoice2.of("lumOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 16:
					{
						ColorChoice2 transform = ColorChoice2.of("lumMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 17:
					{
						ColorChoice2 transform = ColorChoice2.of("red", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 18:
					{
						ColorChoice2 transform = ColorChoice2.of("redOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 19:
					{
						ColorChoice2 transform = ColorChoice2.of("redMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 20:
					{
						ColorChoice2 transform = ColorChoice2.of("green", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 21:
					{
						ColorChoice2 transform = ColorChoice2.of("greenOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 22:
					{
						ColorChoice2 transform = ColorChoice2.of("greenMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 23:
					{
						ColorChoice2 transform = ColorChoice2.of("blue", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 24:
					{
						ColorChoice2 transform = ColorChoice2.of("blueOff", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 25:
					{
						ColorChoice2 transform = ColorChoice2.of("blueMod", new LineWidthData(reader));
						transforms.addItem(transform);
						break;
					}
					case 26:
					{
						ColorChoice2 transform = ColorChoice2.of("gamma", new Section(reader));
						transforms.addItem(transform);
						break;
					}
					case 27:
					{
						ColorChoice2 transform = ColorChoice2.of("invGamma", new Section(reader));
						transforms.addItem(transform);
						break;
					}
					default:
					{
						// skip() leaves the reader on the node after the unknown element, so t is
						// set and continue goes straight back to the loop test without a further
						// read.
						reader.skip();
						t = true;
						continue;
					}

				}
			}
		}
	}

	/**
	 * Only val is taken. Any other attribute, including one named like a transform, is looked up
	 * and then ignored because the switch has no case for it.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			String attrName = reader.getPrefix();
			// Drops prefixed namespace declarations such as xmlns:a. A bare xmlns has an empty
			// prefix, is looked up, is not in the table and is ignored.
			if ("xmlns".equals(attrName))
			{
				continue;
			}

			switch (attributeIndex.indexOf(readLocalName(reader)))
			{
				case 28:
				{
					// The attribute text goes through packKey before it is stored. Without a val
					// attribute, value keeps what it held before parsing.
					value = packKey(reader.getValue());
					break;
				}
			}
		}

		// Returns the reader from the last attribute to the element, so isEmptyElement and read()
		// in parseContent act on the element itself.
		reader.moveToElement();
	}

	public SrgbColor(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SrgbColor()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// A color built with the no-argument constructor writes val as 000000 until setValue is
		// called.
		value = 0;
		transforms = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		// The factory lets other code add a transform by name without access to the private
		// addTransform. Each call appends to this color's list.
		transformFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				// A fixed id string returned as the delegate's identity; it is passed on
				// unchanged.
				return "PptxSerialization.PartParser.XmlParser.a_CT_SRgbColorElementData.AddColorTransformInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String s)
			{
				return SrgbColor.this.addTransform(s);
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
		// s is the prefix and s2 the local name, so the same element can be written under whatever
		// tag the caller chooses.
		writer.writeStartElement(s, s2, null);
		// "val" is always written, even when it was never read and is still 0. Only the low 24 bits
		// are written, as six uppercase hex digits, the same as SystemColor's "lastClr".
		writer.writeAttributeString("val", IntHelper.format(this.value & 0xffffffL, "X6"));

		// The iterator is disposed in the finally block, so a failed cast or write partway through
		// still releases it.
		Iterator<ColorChoice2> iterator = transforms.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 transform = iterator.next();
				// The switch works on the name each transform reports. A name outside positions 0
				// to 27, such as val or one not in the table, matches no case and is dropped from
				// the output without an error.
				switch (attributeIndex.indexOf(transform.getName()))
				{
					// The cast must match the class the parser or addTransform stored under this
					// name. A transform holding another class throws ClassCastException here and
					// stops the write with the element left open.
					case 0:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 1:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 2:
					{
						((Section)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 3:
					{
						((Section)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 4:
					{
						((Section)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 5:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 6:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 7:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 8:
					{
						((ValueElement)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 9:
					{
						((ValueElement)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 10:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 11:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 12:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 13:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 14:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 15:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 16:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 17:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 18:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 19:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 20:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 21:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 22:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 23:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 24:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 25:
					{
						((LineWidthData)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 26:
					{
						((Section)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
					case 27:
					{
						((Section)transform.getValue()).writeElement("a", writer, transform.getName());
						break;
					}
				}
			}
		}
		finally
		{
			// Disposed only when the iterator object implements Disposable; other iterators are
			// left alone.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final ColorChoice2.ElementFactory getTransformCreator()
	{
		return this.transformFactory;
	}

	/**
	 * Builds an empty transform of the class the parser uses for the name, appends it and returns
	 * it so the caller can fill it in. For example, "hue" gives an empty ValueElement added after
	 * any existing transforms.
	 */
	private ColorChoice2 addTransform(String name)
	{
		// Stays null only on the throwing path, so addItem below never receives null.
		ColorChoice2 t = null;

		switch (attributeIndex.indexOf(name))
		{
			case 0:
			{
				t = ColorChoice2.of("tint", new LineWidthData());
				break;
			}
			case 1:
			{
				t = ColorChoice2.of("shade", new LineWidthData());
				break;
			}
			case 2:
			{
				t = ColorChoice2.of("comp", new Section());
				break;
			}
			case 3:
			{
				t = ColorChoice2.of("inv", new Section());
				break;
			}
			case 4:
			{
				t = ColorChoice2.of("gray", new Section());
				break;
			}
			case 5:
			{
				t = ColorChoice2.of("alpha", new LineWidthData());
				break;
			}
			case 6:
			{
				t = ColorChoice2.of("alphaOff", new LineWidthData());
				break;
			}
			case 7:
			{
				t = ColorChoice2.of("alphaMod", new LineWidthData());
				break;
			}
			case 8:
			{
				t = ColorChoice2.of("hue", new ValueElement());
				break;
			}
			case 9:
			{
				t = ColorChoice2.of("hueOff", new ValueElement());
				break;
			}
			case 10:
			{
				t = ColorChoice2.of("hueMod", new LineWidthData());
				break;
			}
			case 11:
			{
				t = ColorChoice2.of("sat", new LineWidthData());
				break;
			}
			case 12:
			{
				t = ColorChoice2.of("satOff", new LineWidthData());
				break;
			}
			case 13:
			{
				t = ColorChoice2.of("satMod", new LineWidthData());
				break;
			}
			case 14:
			{
				t = ColorChoice2.of("lum", new LineWidthData());
				break;
			}
			case 15:
			{
				t = ColorChoice2.of("lumOff", new LineWidthData());
				break;
			}
			case 16:
			{
				t = ColorChoice2.of("lumMod", new LineWidthData());
				break;
			}
			case 17:
			{
				t = ColorChoice2.of("red", new LineWidthData());
				break;
			}
			case 18:
			{
				t = ColorChoice2.of("redOff", new LineWidthData());
				break;
			}
			case 19:
			{
				t = ColorChoice2.of("redMod", new LineWidthData());
				break;
			}
			case 20:
			{
				t = ColorChoice2.of("green", new LineWidthData());
				break;
			}
			case 21:
			{
				t = ColorChoice2.of("greenOff", new LineWidthData());
				break;
			}
			case 22:
			{
				t = ColorChoice2.of("greenMod", new LineWidthData());
				break;
			}
			case 23:
			{
				t = ColorChoice2.of("blue", new LineWidthData());
				break;
			}
			case 24:
			{
				t = ColorChoice2.of("blueOff", new LineWidthData());
				break;
			}
			case 25:
			{
				t = ColorChoice2.of("blueMod", new LineWidthData());
				break;
			}
			case 26:
			{
				t = ColorChoice2.of("gamma", new Section());
				break;
			}
			case 27:
			{
				t = ColorChoice2.of("invGamma", new Section());
				break;
			}
			default:
			{
				// "val" (position 28) and unknown names land here. The exception comes before
				// addItem, so a failed call leaves the list unchanged.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
			}
		}

		transforms.addItem(t);
		return t;
	}

	public final long getValue()
	{
		return this.value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}

	/**
	 * Gives the transforms in list order, the same order writeElement uses.
	 */
	public final ColorChoice2[] getTransforms()
	{
		return transforms.toArray(new ColorChoice2[0]);
	}

	/**
	 * Positions 0 to 27 are the child element names that the three switches use as case numbers,
	 * and 28 is the val attribute. Inserting or reordering a name shifts every later case and
	 * breaks all three switches.
	 */
	private static final NameTable attributeIndex = new NameTable(new String[] {
			"tint", "shade", "comp", "inv",
			"gray", "alpha", "alphaOff", "alphaMod",
			"hue", "hueOff", "hueMod", "sat",
			"satOff", "satMod", "lum", "lumOff",
			"lumMod", "red", "redOff", "redMod",
			"green", "greenOff", "greenMod", "blue",
			"blueOff", "blueMod", "gamma", "invGamma",
			"val", });
}
