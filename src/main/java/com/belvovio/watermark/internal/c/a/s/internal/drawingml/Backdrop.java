/*
 * Reads a backdrop element into four optional fields (anchor, normal, up and an extension list)
 * and writes them back. parseContent walks the child nodes up to this element's own end tag and
 * picks a field by the child's position in NAMES. writeElement emits each non-null field under the
 * a prefix in a fixed order. No defaults are created, so a new instance writes an empty element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Backdrop plane (a:backdrop): its anchor point, normal and up vectors, and an extension list.
 */
public class Backdrop extends XmlElementBase
{
	private OffsetPoint3D anchor;
	private Vector3D normal;
	private Vector3D up;
	private ExtensionList3 extensionList;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Only an end tag with this name stops the loop below.
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// While t is set the reader is not advanced, so the node after a skipped child gets
		// examined. The eof check ends the loop if the skip reached the end of input.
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
						// A repeated child replaces the earlier one, so only the last is kept.
						anchor = new OffsetPoint3D(reader);
						break;
					case 1:
						normal = new Vector3D(reader);
						break;
					case 2:
						up = new Vector3D(reader);
						break;
					case 3:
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

			// NAMES holds no attribute names, so every attribute reaches default and is dropped.
			// None are written back.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public Backdrop(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Backdrop()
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
		if (anchor != null)
		{
			anchor.writeElement("a", writer, "anchor");
		}
		if (normal != null)
		{
			// The field is named normal but is written as norm, the name parseContent reads it
			// from.
			normal.writeElement("a", writer, "norm");
		}
		if (up != null)
		{
			up.writeElement("a", writer, "up");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract Backdrop create();
	}

	public abstract static class Applier extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"anchor", "norm", "up", "extLst"});
}
