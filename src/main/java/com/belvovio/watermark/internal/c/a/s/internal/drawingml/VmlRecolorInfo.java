package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Recolouring information of a VML shape (pvml:recolorinfo). Its attributes are kept by name, in
 * document order, and written back as read; its entries are read past and not kept.
 */
public class VmlRecolorInfo extends XmlElementBase
{
	private ResizableList<String> attributeNames;
	private ResizableList<String> attributeValues;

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
				reader.skip();
				t = true;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.nextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()) || "xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			attributeNames.addItem(readLocalName(reader));
			attributeValues.addItem(reader.getAttributeValue());
		}
		reader.endAttributes();
	}

	public VmlRecolorInfo(XmlReader reader)
	{
		initFromReader(reader);
	}

	public VmlRecolorInfo()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		attributeNames = new ResizableList<String>();
		attributeValues = new ResizableList<String>();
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
		for (int i = 0; i < attributeNames.size(); i++)
		{
			writer.writeAttribute(attributeNames.get_Item(i), attributeValues.get_Item(i));
		}
		writer.writeEndElement();
	}
}
