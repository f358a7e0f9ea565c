package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

/**
 * A shape targeted by an animation (p:spTgt): the shape id spid and the part of the shape it
 * narrows to (bg, subSp, oleChartEl, txEl or graphicEl), kept as raw XML and written back unchanged.
 */
public class ShapeTarget extends XmlElementBase
{
	private String shapeId;
	private ResizableList<ChildElement> parts;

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
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 2:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 3:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
						t = true;
						break;
					case 4:
						// Kept as raw XML; reading it leaves the reader on the next node.
						parts.addItem(new ChildElement(reader));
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
				case 5:
					shapeId = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		reader.endAttributes();
	}

	public ShapeTarget(XmlReader reader)
	{
		initFromReader(reader);
	}

	public ShapeTarget()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		parts = new ResizableList<ChildElement>();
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
		if (shapeId != null)
		{
			writer.writeAttribute("spid", shapeId);
		}
		Iterator<ChildElement> partsItems = parts.getEnumerator();
		try
		{
			while (partsItems.hasNext())
			{
				partsItems.next().writeElement("p", writer, "bg");
			}
		}
		finally
		{
			if (TypeUtils.isInstance(partsItems, Disposable.class))
				((Disposable) partsItems).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"bg", "subSp", "oleChartEl", "txEl", "graphicEl", "spid"});

	// Accessors the chart and presentation converters read the element through.
	public final String getShapeId() {
		return shapeId;
	}

	public final void setShapeId(String value) {
		shapeId = value;
	}
}
