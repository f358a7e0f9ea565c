/*
 * Reads and writes a chart text element that holds one of two children, a string reference or a
 * rich text body, in a single ColorChoice2 field pairing the child's element name with the parsed
 * object. parseContent stores the child with its name; writeElement looks that name up in NAMES
 * again to pick the cast and writes the child under the same name with prefix c. Attributes are
 * read past and none is kept, and unknown children are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Chart text (c:tx of a title, label or display-unit label): either a string reference strRef or
 * rich text rich.
 */
public class TxElement extends XmlElementBase
{
	/**
	 * Holds at most one child: a later strRef or rich in the same element replaces an earlier one,
	 * so only the last is written.
	 */
	private ColorChoice2 text;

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
		// After a skip t is set and the loop tests the current node without reading; after a child
		// is parsed t stays false and read moves on.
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
						// The child parses itself from the same reader; t stays false here, so the
						// next pass calls read.
						text = ColorChoice2.create("strRef", new StrRefElement(reader));
						break;
					case 1:
						text = ColorChoice2.create("rich", new TextBody(reader));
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

	public TxElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TxElement()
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
		if (text != null)
		{
			// The stored name picks the cast: strRef gives 0 and a StrRefElement, rich gives 1 and
			// a TextBody; a name NAMES does not hold writes nothing between the tags.
			switch (NAMES.indexOf(text.getName()))
			{
				case 0:
					((StrRefElement) text.getElement()).writeElement("c", writer, text.getName());
					break;
				case 1:
					((TextBody) text.getElement()).writeElement("c", writer, text.getName());
					break;
				default:
					break;
			}
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract TxElement create();
	}

	public abstract static class Setter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"strRef", "rich"});
}
