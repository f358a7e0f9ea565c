/*
 * Collects the extraClrScheme children of an extraClrSchemeLst element as ExtraColorScheme objects
 * and writes them back in the same order. parseContent drops the attributes, builds one
 * ExtraColorScheme per extraClrScheme child and skips other children. writeElement writes the
 * start tag with a null namespace and then each scheme as a:extraClrScheme.
 */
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
 * The extra colour schemes of a theme (a:extraClrSchemeLst): its extraClrScheme children in
 * document order.
 */
public class ExtraColorSchemeList extends XmlElementBase
{
	/**
	 * Created by initDefaults; parseContent appends to it with no null check, so it relies on
	 * initDefaults having run before parsing.
	 */
	private ResizableList<ExtraColorScheme> schemes;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// The local name is kept so that the end of this element, and not of a nested one, stops
		// the loop.
		String name = reader.getLocalName();

		readAttributes(reader);

		// An empty list element yields no schemes, and writing it then gives an element with no
		// children.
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
						// Repeated children are all kept: each extraClrScheme child becomes its
						// own entry, appended in document order.
						schemes.addItem(new ExtraColorScheme(reader));
						break;
					default:
						// Other children are skipped whole, and t tells the loop that the reader
						// already stands on the next node.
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

			// No attribute is kept; the lookup leads only to the default branch.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public ExtraColorSchemeList(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ExtraColorSchemeList()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		schemes = new ResizableList<ExtraColorScheme>();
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
		Iterator<ExtraColorScheme> schemesItems = schemes.getEnumerator();
		try
		{
			while (schemesItems.hasNext())
			{
				// Each scheme is written under the a prefix, whatever prefix the list itself was
				// written with.
				schemesItems.next().writeElement("a", writer, "extraClrScheme");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and in finally so that
			// a failing write still releases it.
			if (TypeUtils.isInstance(schemesItems, Disposable.class))
				((Disposable) schemesItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		/**
		 * Subclasses supply the list; the base class declares no body.
		 */
		public abstract ExtraColorSchemeList create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"extraClrScheme"});
}
