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
 * The inline string of a cell (is): its text t, rich text runs r, phonetic runs rPh and phonetic
 * properties, each kept as raw XML in document order and written back unchanged.
 */
public class InlineString extends XmlElementBase
{
	private ResizableList<ChildElement> parts;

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
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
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
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public InlineString(XmlReader reader)
	{
		initFromReader(reader);
	}

	public InlineString()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		parts = new ResizableList<ChildElement>();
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
		Iterator<ChildElement> partsItems = parts.getEnumerator();
		try
		{
			while (partsItems.hasNext())
			{
				partsItems.next().writeElement("a", writer, "t");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(partsItems, Disposable.class))
				((Disposable) partsItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class InlineStringFactory extends Delegate
	{
	}

	public abstract static class InlineStringSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"t", "r", "rPh", "phoneticPr"});
}
