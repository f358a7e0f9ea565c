package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * An embedded OLE object (p:embed): how it follows the colour scheme (followColorScheme, 0 when
 * absent) and an extension list kept as raw XML.
 */
public class OleEmbedElement extends XmlElementBase
{
	private int followColorScheme;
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
				case 1:
					followColorScheme = OleColorSchemeCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public OleEmbedElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public OleEmbedElement()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		followColorScheme = 0;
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
		if (followColorScheme != 0)
		{
			writer.writeAttribute("followColorScheme", OleColorSchemeCodec.format(followColorScheme));
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"extLst", "followColorScheme"});
}
