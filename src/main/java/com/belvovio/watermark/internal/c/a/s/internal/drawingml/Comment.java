package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A comment on a slide (p:cm): its author id, date, index, and its position, text and extension
 * list, kept as raw XML and written back unchanged.
 */
public class Comment extends XmlElementBase
{
	private String authorId;
	private String dateTime;
	private String index;
	private ChildElement position;
	private ChildElement text;
	private ChildElement extensionList;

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
						position = new ChildElement(reader);
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						text = new ChildElement(reader);
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						extensionList = new ChildElement(reader);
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
				case 3:
					authorId = reader.getAttributeValue();
					break;
				case 4:
					dateTime = reader.getAttributeValue();
					break;
				case 5:
					index = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public Comment(XmlReader reader)
	{
		initFromReader(reader);
	}

	public Comment()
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
		if (authorId != null)
		{
			writer.writeAttribute("authorId", authorId);
		}
		if (dateTime != null)
		{
			writer.writeAttribute("dt", dateTime);
		}
		if (index != null)
		{
			writer.writeAttribute("idx", index);
		}
		if (position != null)
		{
			position.writeElement("p", writer, "pos");
		}
		if (text != null)
		{
			text.writeElement("p", writer, "text");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class AddCallback extends Delegate
	{
		public abstract Comment create();
	}

	public abstract static class AppendCallback extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"pos", "text", "extLst", "authorId", "dt", "idx"});
}
