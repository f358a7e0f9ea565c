package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * The body of an ODF index (text:index-body): the generated index title, paragraphs and other
 * content, each child kept as raw XML in document order and written back unchanged.
 */
public class IndexBody extends XmlElementBase
{
	private ResizableList<ChildElement> children;

	@Override
	protected void parseContent(XmlReader reader)
	{
		String name = reader.getLocalName();

		if (reader.isEmptyElement())
		{
			return;
		}

		// A child read as raw XML leaves the reader on the next node, so no read follows it.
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
				children.addItem(new ChildElement(reader));
				t = true;
			}
		}
	}

	public IndexBody(XmlReader reader)
	{
		initFromReader(reader);
	}

	public IndexBody()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		children = new ResizableList<ChildElement>();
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
		Iterator<ChildElement> items = children.getEnumerator();
		try
		{
			while (items.hasNext())
			{
				items.next().writeElement(prefix, writer, null);
			}
		}
		finally
		{
			if (TypeUtils.isInstance(items, Disposable.class))
				((Disposable) items).dispose();
		}
		writer.writeEndElement();
	}
}
