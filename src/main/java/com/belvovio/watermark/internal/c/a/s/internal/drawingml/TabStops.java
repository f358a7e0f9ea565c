/*
 * Reads an ODF style:tab-stops element into a list of TabStop objects and writes it back. Each
 * tab-stop child becomes a TabStop in document order, and any other child is skipped whole.
 * Writing emits the outer element without attributes, then each stop as style:tab-stop in list
 * order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * The tab stops of an ODF paragraph style (style:tab-stops): its tab-stop children in document
 * order.
 */
public class TabStops extends XmlElementBase
{
	/**
	 * parseContent appends to this list, so initDefaults must have created it before parsing
	 * starts.
	 */
	private ResizableList<TabStop> tabStops;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Saved before the attribute walk, because the loop needs it to recognise this element's
		// own end node.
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
						tabStops.addItem(new TabStop(reader));
						break;
					default:
						// Skipping an unknown child passes over its whole subtree, so a tab-stop
						// nested inside it is never read as a tab stop of this element.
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

			// NAMES holds only the child name tab-stop, so every attribute falls to default and
			// none is kept or written back.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public TabStops(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TabStops()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		tabStops = new ResizableList<TabStop>();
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
		Iterator<TabStop> tabStopsItems = tabStops.getEnumerator();
		try
		{
			while (tabStopsItems.hasNext())
			{
				// Each stop is written with the style prefix, whatever prefix the outer element
				// was given.
				tabStopsItems.next().writeElement("style", writer, "tab-stop");
			}
		}
		finally
		{
			// This runs in finally, so a disposable enumerator is released even when writing a
			// stop throws.
			if (TypeUtils.isInstance(tabStopsItems, Disposable.class))
				((Disposable) tabStopsItems).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"tab-stop"});
}
