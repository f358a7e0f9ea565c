package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A picture shape of a slide (p:pic): its non-visual properties, its picture fill, its shape
 * properties, its style and an extension list. The non-visual properties, the style and the
 * extension list are kept as raw XML and written back unchanged.
 */
public class PicElement extends XmlElementBase
{
	private ChildElement nonVisualProperties;
	private BlipFillElement blipFill;
	private ShapeProperties shapeProperties;
	private ChildElement style;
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
						nonVisualProperties = new ChildElement(reader);
						t = true;
						break;
					case 1:
						blipFill = new BlipFillElement(reader);
						break;
					case 2:
						shapeProperties = new ShapeProperties(reader);
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						style = new ChildElement(reader);
						t = true;
						break;
					case 4:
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
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public PicElement(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PicElement()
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
		if (nonVisualProperties != null)
		{
			nonVisualProperties.writeElement("p", writer, "nvPicPr");
		}
		if (blipFill != null)
		{
			blipFill.writeElement("p", writer, "blipFill");
		}
		if (shapeProperties != null)
		{
			shapeProperties.writeElement("p", writer, "spPr");
		}
		if (style != null)
		{
			style.writeElement("p", writer, "style");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}

	public abstract static class Factory extends Delegate
	{
		public abstract PicElement create();
	}

	public abstract static class PictureSetter extends Delegate
	{
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"nvPicPr", "blipFill", "spPr", "style", "extLst"});
}
