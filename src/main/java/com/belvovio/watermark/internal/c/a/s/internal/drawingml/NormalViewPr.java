package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The normal view properties of a presentation (p:normalViewPr): its flags and splitter bar states,
 * each written only when it differs from the default, and its restored regions and extension list,
 * kept as raw XML.
 */
public class NormalViewPr extends XmlElementBase
{
	private boolean showOutlineIcons;
	private boolean snapVertSplitter;
	private int verticalBarState;
	private int horizontalBarState;
	private boolean preferSingleView;
	private ChildElement restoredLeft;
	private ChildElement restoredTop;
	private ChildElement extensionList;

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
						// Kept as raw XML; reading it leaves the reader on the next node.
						restoredLeft = new ChildElement(reader);
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						restoredTop = new ChildElement(reader);
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						extensionList = new ChildElement(reader);
						t = true;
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
				case 3:
					showOutlineIcons = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 4:
					snapVertSplitter = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					verticalBarState = SplitterBarStateCodec.parse(reader.getAttributeValue());
					break;
				case 6:
					horizontalBarState = SplitterBarStateCodec.parse(reader.getAttributeValue());
					break;
				case 7:
					preferSingleView = LongConverter.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public NormalViewPr(XmlReader reader)
	{
		initFromReader(reader);
	}

	public NormalViewPr()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		showOutlineIcons = true;
		snapVertSplitter = false;
		verticalBarState = SplitterBarStateCodec.parse("restored");
		horizontalBarState = SplitterBarStateCodec.parse("restored");
		preferSingleView = false;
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
		if (showOutlineIcons != true)
		{
			writer.writeAttribute("showOutlineIcons", (showOutlineIcons ? "1" : "0"));
		}
		if (snapVertSplitter != false)
		{
			writer.writeAttribute("snapVertSplitter", (snapVertSplitter ? "1" : "0"));
		}
		if (verticalBarState != SplitterBarStateCodec.parse("restored"))
		{
			writer.writeAttribute("vertBarState", SplitterBarStateCodec.format(verticalBarState));
		}
		if (horizontalBarState != SplitterBarStateCodec.parse("restored"))
		{
			writer.writeAttribute("horzBarState", SplitterBarStateCodec.format(horizontalBarState));
		}
		if (preferSingleView != false)
		{
			writer.writeAttribute("preferSingleView", (preferSingleView ? "1" : "0"));
		}
		if (restoredLeft != null)
		{
			restoredLeft.writeElement("p", writer, "restoredLeft");
		}
		if (restoredTop != null)
		{
			restoredTop.writeElement("p", writer, "restoredTop");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class Adder extends Delegate
	{
		public abstract NormalViewPr create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"restoredLeft", "restoredTop", "extLst", "showOutlineIcons", "snapVertSplitter", "vertBarState", "horzBarState", "preferSingleView"});
}
