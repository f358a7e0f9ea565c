/*
 * Reads and writes a sound element's six attributes: type, href, show, actuate, play-full and id.
 * readAttributes matches each one by local name alone and keeps its value, with show and actuate
 * turned into numbers by XLinkShow and XlinkActuate. writeElement writes each back under a fixed
 * prefix and leaves out null strings and zero numbers. The element keeps no children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A sound played by a presentation event or effect (presentation:sound): its link (xlink:type,
 * xlink:href, xlink:show and xlink:actuate), whether it plays in full (presentation:play-full,
 * written as read) and its xml:id.
 */
public class SoundElement extends XmlElementBase
{
	private String linkType;
	private String href;
	/**
	 * show and actuate hold parsed codes, and 0 means the attribute is not written; initDefaults
	 * sets both to 0.
	 */
	private int show;
	private int actuate;
	private String playFull;
	private String id;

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
				// NAMES holds attribute names and this switch has only a default, so every child
				// element is skipped, even one named like an attribute.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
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

			// Matching uses readLocalName, so the attribute's prefix is neither checked nor kept.
			// An href under any prefix lands in href and is written back as xlink:href.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					linkType = reader.getAttributeValue();
					break;
				case 1:
					href = reader.getAttributeValue();
					break;
				case 2:
					show = XLinkShow.parse(reader.getAttributeValue());
					break;
				case 3:
					actuate = XlinkActuate.parse(reader.getAttributeValue());
					break;
				case 4:
					playFull = reader.getAttributeValue();
					break;
				case 5:
					id = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public SoundElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public SoundElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		show = 0;
		actuate = 0;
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
		if (linkType != null)
		{
			writer.writeAttribute("xlink:type", linkType);
		}
		if (href != null)
		{
			writer.writeAttribute("xlink:href", href);
		}
		// A show value that parses to 0 is treated as absent and dropped on write, just like a
		// missing attribute. The same holds for actuate below.
		if (show != 0)
		{
			writer.writeAttribute("xlink:show", XLinkShow.format(show));
		}
		if (actuate != 0)
		{
			writer.writeAttribute("xlink:actuate", XlinkActuate.format(actuate));
		}
		// playFull is kept as the raw string that was read, so its text goes back out unchanged.
		if (playFull != null)
		{
			writer.writeAttribute("presentation:play-full", playFull);
		}
		if (id != null)
		{
			writer.writeAttribute("xml:id", id);
		}
		writer.writeEndElement();
	}

	public abstract static class AddDelegate extends Delegate
	{
	}

	public abstract static class SetDelegate extends Delegate
	{
	}

	public abstract static class AddSoundDelegate extends Delegate
	{
	}

	public abstract static class SetSoundDelegate extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"type", "href", "show", "actuate", "play-full", "id"});
}
