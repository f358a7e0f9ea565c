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
 * A list of animation time nodes (p:tnLst, p:childTnLst, p:subTnLst): the time nodes in document
 * order, each kept as raw XML and written back unchanged.
 */
public class Format extends XmlElementBase
{
	private ResizableList<ChildElement> timeNodes;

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
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 4:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 5:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 6:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 7:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 8:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 9:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 10:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 11:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
						t = true;
						break;
					case 12:
						// Kept as raw XML; reading it leaves the reader on the next node.
						timeNodes.addItem(new ChildElement(reader));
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

	public Format(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Format()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		timeNodes = new ResizableList<ChildElement>();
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
		Iterator<ChildElement> timeNodesItems = timeNodes.getEnumerator();
		try
		{
			while (timeNodesItems.hasNext())
			{
				timeNodesItems.next().writeElement("p", writer, "par");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(timeNodesItems, Disposable.class))
				((Disposable) timeNodesItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class TimeNodeListAdder extends Delegate
	{
		public abstract Format add();

		/** The list added (= {@link #add()}), as the timing translator names it. */
		public final Format create()
		{
			return add();
		}
	}

	public abstract static class TimeNodeListSetter extends Delegate
	{
		public abstract void set(Format value);
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"par", "seq", "excl", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "cmd", "set", "audio", "video"});
}
