/*
 * Reads an index title template into its style name and its text, then writes them back:
 * parseContent takes the attributes first and then the text, and writeElement emits the start tag,
 * the style attribute, the text and the end tag in that order. Attributes other than the style
 * name are read past and not kept, so they are lost on writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The title template of an ODF index source (text:index-title-template): the style of the title and
 * its text.
 */
public class IndexTitleTemplate extends XmlElementBase
{
	private String styleName;
	private String text;

	@Override
	protected void parseContent(XmlReader reader)
	{
		readAttributes(reader);
		// The text content is read up to the element's end tag, where the reader is left.
		text = reader.readString();
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			// xmlns declarations are passed over so they never reach the name table.
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}

			// The table holds one name, so "style-name" gives 0 and every other name falls to
			// default.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 0:
					styleName = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public IndexTitleTemplate(XmlReader reader)
	{
		initFromReader(reader);
	}

	public IndexTitleTemplate()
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
		// A null field means the attribute or text was absent, so nothing is written for it.
		if (styleName != null)
		{
			// The prefix is written as a literal, whatever prefix the source document used.
			writer.writeAttribute("text:style-name", styleName);
		}
		if (text != null)
		{
			writer.writeString(text);
		}
		writer.writeEndElement();
	}

	public abstract static class AddHandler extends Delegate
	{
	}

	public abstract static class DelegateSetter extends Delegate
	{
	}

	private static final NameTable NAMES = new NameTable(new String[] {"style-name"});
}
