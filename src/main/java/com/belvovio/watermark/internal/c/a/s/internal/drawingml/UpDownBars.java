/*
 * Reads and writes the up and down bars group of a chart: parseContent hands each known child
 * element, gapWidth, upBars, downBars and extLst, to its own class's constructor, which reads it
 * from the same reader, and skips any other child. writeElement writes back only the non-null
 * children, under prefix c and in a fixed order that does not depend on the order they were read
 * in. Attributes are read past and none is kept.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The up and down bars of a line or stock chart (c:upDownBars): the gap width, the up bars, the
 * down bars and an extension list.
 */
public class UpDownBars extends XmlElementBase
{
	/**
	 * Each field stays null when its child is absent, and null fields are left out on write;
	 * upBars and downBars share the UpDownBar type and differ only by field.
	 */
	private BaseScale gapWidth;
	private UpDownBar upBars;
	private UpDownBar downBars;
	private ExtensionList4 extensionList;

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
		// A set t means the reader already stands on the node after a skipped child, so read is
		// not called again unless input has ended.
		while ((t && !reader.isEof()) || reader.read())
		{
			t = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				// Lookup by local name: a repeated child replaces the earlier object, so two
				// upBars leave only the second.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						gapWidth = new BaseScale(reader);
						break;
					case 1:
						upBars = new UpDownBar(reader);
						break;
					case 2:
						downBars = new UpDownBar(reader);
						break;
					case 3:
						extensionList = new ExtensionList4(reader);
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

			// No case handles an attribute, so each one is consumed without effect, even one named
			// like a child.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public UpDownBars(XmlReader reader)
	{
		initFromReader(reader);
	}

	public UpDownBars()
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
		// Write order gapWidth, upBars, downBars, extLst matches the NAMES order; changing these
		// blocks changes the child order in the output.
		if (gapWidth != null)
		{
			gapWidth.writeElement("c", writer, "gapWidth");
		}
		if (upBars != null)
		{
			upBars.writeElement("c", writer, "upBars");
		}
		if (downBars != null)
		{
			downBars.writeElement("c", writer, "downBars");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class Adder extends Delegate
	{
		public abstract UpDownBars create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"gapWidth", "upBars", "downBars", "extLst"});
}
