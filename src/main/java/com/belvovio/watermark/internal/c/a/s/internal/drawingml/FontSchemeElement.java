/*
 * Reads and writes a theme font scheme (a:fontScheme). parseContent takes the name attribute
 * through readAttributes, then reads the majorFont, minorFont and extLst children into their own
 * elements and skips any other child whole. writeElement writes the name only when it is set, then
 * each child that is present in the fixed order majorFont, minorFont, extLst, whatever order they
 * were read in. NAMES supplies the positions that both switches use.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A theme font scheme (a:fontScheme): its name, its major and minor fonts and an extension list.
 */
public class FontSchemeElement extends XmlElementBase
{
	/**
	 * Null when the attribute is absent; writeElement then leaves the attribute out.
	 */
	private String name;
	private FontCollection majorFont;
	private FontCollection minorFont;
	private ExtensionList3 extensionList;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		readAttributes(reader);

		// An empty element has no children or end tag, so reading on would walk into the siblings.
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
						// A repeated majorFont or minorFont replaces the earlier one, so the last
						// one read wins.
						majorFont = new FontCollection(reader);
						break;
					case 1:
						minorFont = new FontCollection(reader);
						break;
					case 2:
						extensionList = new ExtensionList3(reader);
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
				// The name attribute has position 3 because NAMES lists the three child names
				// first.
				case 3:
					name = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public FontSchemeElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public FontSchemeElement()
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
		// initDefaults sets nothing, so an element built by the no-argument constructor writes a
		// bare start and end tag until its fields are set.
		if (name != null)
		{
			writer.writeAttribute("name", name);
		}
		if (majorFont != null)
		{
			majorFont.writeElement("a", writer, "majorFont");
		}
		if (minorFont != null)
		{
			minorFont.writeElement("a", writer, "minorFont");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract FontSchemeElement create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"majorFont", "minorFont", "extLst", "name"});

	// Accessors the chart and presentation converters read the element through.
	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}
}
