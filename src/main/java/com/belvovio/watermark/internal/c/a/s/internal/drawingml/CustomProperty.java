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
 * A custom document property (property): its format id, property id, name and link target, and
 * its value, a variant type element kept as raw XML.
 */
public class CustomProperty extends XmlElementBase
{
	private String formatId;
	private String propertyId;
	private String name;
	private String linkTarget;
	private ResizableList<ChildElement> value;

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
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 4:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 5:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 6:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 7:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 8:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 9:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 10:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 11:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 12:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 13:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 14:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 15:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 16:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 17:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 18:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 19:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 20:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 21:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 22:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 23:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 24:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 25:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 26:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 27:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 28:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 29:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 30:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 31:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
						t = true;
						break;
					case 32:
						// Kept as raw XML; reading it leaves the reader on the next node.
						value.addItem(new ChildElement(reader));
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
				case 33:
					formatId = reader.getAttributeValue();
					break;
				case 34:
					propertyId = reader.getAttributeValue();
					break;
				case 35:
					name = reader.getAttributeValue();
					break;
				case 36:
					linkTarget = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public CustomProperty(XmlReader reader)
	{
		initFromReader(reader);
	}

	public CustomProperty()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		value = new ResizableList<ChildElement>();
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
		if (formatId != null)
		{
			writer.writeAttribute("fmtid", formatId);
		}
		if (propertyId != null)
		{
			writer.writeAttribute("pid", propertyId);
		}
		if (name != null)
		{
			writer.writeAttribute("name", name);
		}
		if (linkTarget != null)
		{
			writer.writeAttribute("linkTarget", linkTarget);
		}
		Iterator<ChildElement> valueItems = value.getEnumerator();
		try
		{
			while (valueItems.hasNext())
			{
				valueItems.next().writeElement("a", writer, "vector");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(valueItems, Disposable.class))
				((Disposable) valueItems).dispose();
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract CustomProperty create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"vector", "array", "blob", "oblob", "empty", "null", "i1", "i2", "i4", "i8", "int", "ui1", "ui2", "ui4", "ui8", "uint", "r4", "r8", "decimal", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "stream", "ostream", "storage", "ostorage", "vstream", "clsid", "fmtid", "pid", "name", "linkTarget"});
}
