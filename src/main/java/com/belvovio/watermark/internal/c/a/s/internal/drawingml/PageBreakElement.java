package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * Page breaks of a sheet view (rowBreaks, colBreaks): the count and manualBreakCount, written as
 * read, and the brk entries, each kept as raw XML.
 */
public class PageBreakElement extends XmlElementBase
{
	private String count;
	private String manualBreakCount;
	private ResizableList<ChildElement> breaks;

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
						breaks.addItem(new ChildElement(reader));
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
				case 1:
					count = reader.getAttributeValue();
					break;
				case 2:
					manualBreakCount = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PageBreakElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PageBreakElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		breaks = new ResizableList<ChildElement>();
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
		if (count != null)
		{
			writer.writeAttribute("count", count);
		}
		if (manualBreakCount != null)
		{
			writer.writeAttribute("manualBreakCount", manualBreakCount);
		}
		Iterator<ChildElement> breaksItems = breaks.getEnumerator();
		try
		{
			while (breaksItems.hasNext())
			{
				breaksItems.next().writeElement("a", writer, "brk");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(breaksItems, Disposable.class))
				((Disposable) breaksItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class SetDelegate extends Delegate
	{
		public abstract void invoke(PageBreakElement arg);
	}

	public abstract static class AddDelegate extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"brk", "count", "manualBreakCount"});
}
