package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Common slide data (p:cSld): the slide's name and its background, shape tree, customer data,
 * controls and extension list. The background, the shape tree and the controls are kept as raw
 * XML and written back unchanged.
 */
public class CommonSlideData extends XmlElementBase
{
	private String name;
	private ChildElement background;
	private ChildElement shapeTree;
	private CustomerDataList customerData;
	private ChildElement controls;
	private ExtensionListModify extensionList;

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
						background = new ChildElement(reader);
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						shapeTree = new ChildElement(reader);
						t = true;
						break;
					case 2:
						customerData = new CustomerDataList(reader);
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						controls = new ChildElement(reader);
						t = true;
						break;
					case 4:
						extensionList = new ExtensionListModify(reader);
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
				case 5:
					name = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public CommonSlideData(XmlReader reader)
	{
		initFromReader(reader);
	}

	public CommonSlideData()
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
		if (name != null)
		{
			writer.writeAttribute("name", name);
		}
		if (background != null)
		{
			background.writeElement("p", writer, "bg");
		}
		if (shapeTree != null)
		{
			shapeTree.writeElement("p", writer, "spTree");
		}
		if (customerData != null)
		{
			customerData.writeElement("p", writer, "custDataLst");
		}
		if (controls != null)
		{
			controls.writeElement("p", writer, "controls");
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
	private static final NameTable NAMES = new NameTable(new String[] {"bg", "spTree", "custDataLst", "controls", "extLst", "name"});

	// Accessors the chart and presentation converters read the element through.
	public final ChildElement getShapeTree() {
		return shapeTree;
	}
}
