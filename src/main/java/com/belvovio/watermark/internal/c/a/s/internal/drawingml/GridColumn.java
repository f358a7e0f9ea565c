/*
 * Reads and writes one table grid column. parseContent takes the w attribute through
 * readAttributes, then walks the children up to the matching end element and keeps only extLst.
 * writeElement emits w first and the extension list after it. NAMES serves both the child switch
 * and the attribute switch.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A table grid column (a:gridCol): its width w, always written, and an extension list.
 */
public class GridColumn extends XmlElementBase
{
	private long width;
	private ExtensionList3 extensionList;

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
			// The end test comes before the element test, so the closing tag stops the walk. Nodes
			// that are neither end tags nor elements, such as text, are passed over by the next
			// read.
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name))
			{
				return;
			}
			else if (reader.getNodeType() == 1)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					// An element called w also looks up as index 1, so it falls to default and is
					// skipped like any unknown child.
					case 0:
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

			switch (NAMES.indexOf(readLocalName(reader)))
			{
				// An attribute named extLst matches case 0 here and is ignored, as is any name not
				// in NAMES.
				case 1:
					width = LongConverter.parseLong(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public GridColumn(XmlReader reader)
	{
		initFromReader(reader);
	}

	public GridColumn()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		width = 0;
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
		// There is no absent marker for width, so w is always written. A column read without w
		// writes w="0", the value initDefaults set.
		writer.writeAttribute("w", LongConverter.formatLong(width));
		if (extensionList != null)
		{
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class GridColumnCreator extends Delegate
	{
		public abstract GridColumn createColumn();
	}

	public abstract static class GridColumnAppender extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"extLst", "w"});
}
