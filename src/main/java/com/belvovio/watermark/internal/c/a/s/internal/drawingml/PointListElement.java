/*
 * Holds a list of DiagramPoint entries taken from pt child elements and writes them back as pt
 * children with the dgm prefix. Points enter the list either during parsing or through
 * appendPtDelegate, whose apply method forwards to appendPtInternal. getAppendPtDelegate hands
 * that delegate to outside code. The element reads no attributes of its own, so readAttributes is
 * empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class PointListElement extends XmlElementBase
{
	private ResizableList<DiagramPoint> points;
	private DiagramPoint.PointFactory addPtDelegate;
	private DiagramPoint.PointSetter appendPtDelegate;

	private static final NameTable ptNames = new NameTable("pt");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		while ((wasRead && !reader.isEndElement()) || reader.hasNext())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			wasRead = false;

			if (reader.getNodeType() == 1)
			{
				// Each pt child is parsed by the DiagramPoint constructor from the current reader
				// position and then appended. Any other child is skipped, and wasRead makes the
				// loop examine the node reached after the skip.
				switch (ptNames.indexOf(reader.getLocalName()))
				{
					case 0:// pt
						DiagramPoint diagramPoint = new DiagramPoint(reader);
						points.addItem(diagramPoint);

						break;

					default:
						reader.skipElement();
						wasRead = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
	}

	public PointListElement(XmlReader reader)
	{
		this.load(reader);
	}

	public PointListElement()
	{
		this.initialize();
	}

	@Override
	protected void initDefaults()
	{
		// The list starts empty, so an element with no pt children writes only a start tag and an
		// end tag.
		points = new ResizableList<DiagramPoint>();
	}

	@Override
	protected void initDelegates()
	{
		addPtDelegate = new DiagramPoint.PointFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtListElementData.AddPtInternal()";
			}
		};
		// apply appends the given point to the same list that parsing fills, with no check of the
		// point's content.
		appendPtDelegate = new DiagramPoint.PointSetter()
		{
			@Override
			public void apply(DiagramPoint dgm)
			{
				appendPtInternal(dgm);
			}

			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtListElementData.AppendPtInternal(Aspose" +
					".Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
		/* This class has no attributes to change default state */
	}

	@Override
	public void writeElement(String tagNamespace, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(tagNamespace, elementName, null);

		Iterator<DiagramPoint> tempEnum_pt = points.getEnumerator();
		try
		{
			while (tempEnum_pt.hasNext())
			{
				DiagramPoint pt = tempEnum_pt.next();
				// Each point is written under the fixed tag name pt, whatever elementName was
				// passed to this method.
				pt.writeElement("dgm", writer, "pt");
			}
		}
		finally
		{
			// Disposes the iterator only when it implements Disposable, and does so even if
			// writing a point throws.
			if (TypeUtils.isInstance(tempEnum_pt, Disposable.class))
			{
				((Disposable) tempEnum_pt).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final DiagramPoint.PointSetter getAppendPtDelegate()
	{
		return appendPtDelegate;
	}

	private void appendPtInternal(DiagramPoint pt)
	{
		points.addItem(pt);
	}

	public final DiagramPoint[] getPoints()
	{
		// Returns the points as an array of DiagramPoint.
		return points.toArray(new DiagramPoint[0]);
	}
}
