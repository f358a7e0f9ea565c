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
 * Shape guide list (a:avLst or a:gdLst): the gd children in document order.
 */
public class AvList extends XmlElementBase
{
	private ResizableList<GeomGuide> guides;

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
						guides.addItem(new GeomGuide(reader));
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

	public AvList(XmlReader reader)
	{
		initFromReader(reader);
	}

	public AvList()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		guides = new ResizableList<GeomGuide>();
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
		Iterator<GeomGuide> guidesItems = guides.getEnumerator();
		try
		{
			while (guidesItems.hasNext())
			{
				guidesItems.next().writeElement("a", writer, "gd");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(guidesItems, Disposable.class))
				((Disposable) guidesItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class AvListFactory extends Delegate
	{
		public abstract AvList create();
	}

	public abstract static class AvListSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"gd"});

	/** The guides of the list (a:gd), in order. */
	public final GeomGuide[] getValues()
	{
		return guides.toArray(new GeomGuide[0]);
	}

	/** Adds guides to the list. */
	public final class GuideFactory
	{
		/** A new guide, appended to the list. */
		public GeomGuide createValue()
		{
			GeomGuide guide = new GeomGuide();
			guides.addItem(guide);
			return guide;
		}
	}

	/** The factory that adds guides to the list. */
	public final GuideFactory getValueFactory()
	{
		return new GuideFactory();
	}
}
