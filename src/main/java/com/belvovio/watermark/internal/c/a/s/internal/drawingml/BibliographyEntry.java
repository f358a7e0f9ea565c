package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A bibliography field of an ODF index entry template (text:index-entry-bibliography): its style and
 * the bibliography data field it shows, 0 when absent.
 */
public class BibliographyEntry extends XmlElementBase
{
	private String styleName;
	private int dataField;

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
				case 0:
					styleName = reader.getAttributeValue();
					break;
				case 1:
					dataField = BibEntryFieldAlt.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public BibliographyEntry(XmlReader reader)
	{
		initFromReader(reader);
	}

	public BibliographyEntry()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		dataField = 0;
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
		if (styleName != null)
		{
			writer.writeAttribute("text:style-name", styleName);
		}
		if (dataField != 0)
		{
			writer.writeAttribute("text:bibliography-data-field", BibEntryFieldAlt.nameOf(dataField));
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"style-name", "bibliography-data-field"});
}
