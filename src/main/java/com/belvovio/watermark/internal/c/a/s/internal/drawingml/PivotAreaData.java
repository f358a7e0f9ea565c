/*
 * Reads and writes a pivot table area. readAttributes stores each known attribute as its raw
 * string, with no parsing or checks. writeElement writes back only the attributes that are
 * non-null, in a fixed order. Child elements with the two known names are kept as raw XML in one
 * list, in document order; all other elements are skipped. Because the values stay strings, a
 * value is written back exactly as it was read.
 */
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
 * A pivot table area (pivotArea): its attributes, each written as read, and its references and
 * extension list, kept as raw XML.
 */
public class PivotAreaData extends XmlElementBase
{
	/**
	 * Each of these fields is null until its attribute is read, and null means the attribute is
	 * left out when writing.
	 */
	private String fieldValue;
	private String typeValue;
	private String dataOnlyValue;
	private String labelOnlyValue;
	private String grandRowValue;
	private String grandColValue;
	private String cacheIndexValue;
	private String outlineValue;
	private String offsetValue;
	private String collapsedLevelsAreSubtotalsValue;
	private String axisValue;
	private String fieldPositionValue;
	/**
	 * Created in initDefaults, the only place it is assigned.
	 */
	private ResizableList<ChildElement> children;

	@Override
	protected void parseContent(XmlReader reader)
	{
		// Used to stop at this element's own end tag.
		String name = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// After a skip the reader already stands on the next node, so no read is needed
		boolean t = false;
		// t marks that the reader has already moved past the last child, either by reading it as
		// raw XML or by skip(), so the next pass tests that node rather than calling read().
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
						children.addItem(new ChildElement(reader));
						t = true;
						break;
					case 1:
						// Kept as raw XML; reading it leaves the reader on the next node.
						children.addItem(new ChildElement(reader));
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

			// Child names and attribute names share NAMES, so an attribute that maps to index 0 or
			// 1 is ignored, like an unknown name.
			switch (NAMES.indexOf(readLocalName(reader)))
			{
				case 2:
					fieldValue = reader.getAttributeValue();
					break;
				case 3:
					typeValue = reader.getAttributeValue();
					break;
				case 4:
					dataOnlyValue = reader.getAttributeValue();
					break;
				case 5:
					labelOnlyValue = reader.getAttributeValue();
					break;
				case 6:
					grandRowValue = reader.getAttributeValue();
					break;
				case 7:
					grandColValue = reader.getAttributeValue();
					break;
				case 8:
					cacheIndexValue = reader.getAttributeValue();
					break;
				case 9:
					outlineValue = reader.getAttributeValue();
					break;
				case 10:
					offsetValue = reader.getAttributeValue();
					break;
				case 11:
					collapsedLevelsAreSubtotalsValue = reader.getAttributeValue();
					break;
				case 12:
					axisValue = reader.getAttributeValue();
					break;
				case 13:
					fieldPositionValue = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}
		// Ends attribute reading, so the isEmptyElement check and read() that follow in
		// parseContent act on the element.
		reader.endAttributes();
	}

	public PivotAreaData(XmlReader reader)
	{
		initFromReader(reader);
	}

	public PivotAreaData()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		children = new ResizableList<ChildElement>();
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
		// Attributes are written in the order of NAMES, not the order they were read in, so a
		// round trip may reorder them.
		writer.writeStartElement(prefix, localName, null);
		if (fieldValue != null)
		{
			writer.writeAttribute("field", fieldValue);
		}
		if (typeValue != null)
		{
			writer.writeAttribute("type", typeValue);
		}
		if (dataOnlyValue != null)
		{
			writer.writeAttribute("dataOnly", dataOnlyValue);
		}
		if (labelOnlyValue != null)
		{
			writer.writeAttribute("labelOnly", labelOnlyValue);
		}
		if (grandRowValue != null)
		{
			writer.writeAttribute("grandRow", grandRowValue);
		}
		if (grandColValue != null)
		{
			writer.writeAttribute("grandCol", grandColValue);
		}
		if (cacheIndexValue != null)
		{
			writer.writeAttribute("cacheIndex", cacheIndexValue);
		}
		if (outlineValue != null)
		{
			writer.writeAttribute("outline", outlineValue);
		}
		if (offsetValue != null)
		{
			writer.writeAttribute("offset", offsetValue);
		}
		if (collapsedLevelsAreSubtotalsValue != null)
		{
			writer.writeAttribute("collapsedLevelsAreSubtotals", collapsedLevelsAreSubtotalsValue);
		}
		if (axisValue != null)
		{
			writer.writeAttribute("axis", axisValue);
		}
		if (fieldPositionValue != null)
		{
			writer.writeAttribute("fieldPosition", fieldPositionValue);
		}
		// Children are written in the order they were read, each under the a prefix.
		Iterator<ChildElement> childrenItems = children.getEnumerator();
		try
		{
			while (childrenItems.hasNext())
			{
				childrenItems.next().writeElement("a", writer, "references");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable. The finally block runs
			// this even if writing a child throws.
			if (TypeUtils.isInstance(childrenItems, Disposable.class))
				((Disposable) childrenItems).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * The positions are the case numbers above: child elements first, then attributes.
	 */
	private static final NameTable NAMES = new NameTable(new String[] {"references", "extLst", "field", "type", "dataOnly", "labelOnly", "grandRow", "grandCol", "cacheIndex", "outline", "offset", "collapsedLevelsAreSubtotals", "axis", "fieldPosition"});
}
