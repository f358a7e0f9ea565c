/*
 * Reads and writes a table column's properties element. Its five recognized attributes map to
 * fields through attributeNames, and every child element is kept as a ChildElement in children.
 * parseContent calls readAttributes first and then collects children unless the element is
 * self-closing; writeElement emits only the attributes that are set, followed by the children in
 * order. initDefaults must run before either method, because it creates the children list and sets
 * the markers: -1 for the tri-state byte and 0 for the break codes.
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

public class TableColumnProperties extends XmlElementBase
{
	/**
	 * Raw strings that are null when absent and then left out on write.
	 */
	private String columnWidth;
	private String relColumnWidth;
	/**
	 * -1 means absent, 1 is written as "true", and any other value as "false".
	 */
	private byte useOptimalColumnWidth;
	private int breakBefore;
	private int breakAfter;
	private ResizableList<ChildElement> children;
	private UnsupportedOuterXmlElementData.Adder addAnyElementDelegate;
	private ChildElement.AnyElementAppendDelegate appendAnyElementDelegate;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean leafChild = false;
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// After a skip the reader already stands on the next node, so no read is needed.
		while ((leafChild && !reader.isEof() || reader.read())
				&& !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), startName)))
		{
			leafChild = false;

			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element, whatever its name,
				// is kept as a ChildElement in the order it arrives.
				switch (TableColumnProperties.attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						ChildElement child = new ChildElement(reader);
						children.addItem(child);
						break;
				}
			}
		}
	}

	/**
	 * Stores each recognized attribute by its index in attributeNames and ignores xmlns
	 * declarations. Lookup is by qualified name, so "style:column-width" matches only under the
	 * "style" prefix; other names are dropped and not written back.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if (!"xmlns".equals(reader.getPrefix()))
			{
				switch (TableColumnProperties.attributeNames.indexOf(reader.getName()))
				{
					case 0:
						columnWidth = reader.getValue();
						break;
					case 1:
						relColumnWidth = reader.getValue();
						break;
					case 2:
						useOptimalColumnWidth = parseBoolean(reader.getValue());
						break;
					case 3:
						// The two break attributes use different mappers, ColumnBreakValue and
						// ColumnBreakMode; writeElement formats each with the same mapper that
						// parsed it.
						breakBefore = ColumnBreakValue.parseValue(reader.getValue());
						break;
					case 4:
						breakAfter = ColumnBreakMode.parseValue(reader.getValue());
						break;
					default:
				}
			}
		}

		// The reader goes back to the element so that parseContent's isEmptyElement check and its
		// later reads start from the element node.
		reader.moveToElement();
	}

	public TableColumnProperties(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}

	public TableColumnProperties()
	{
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// The children list is created here, so this must run before parseContent or writeElement.
		useOptimalColumnWidth = -1;
		breakBefore = 0;
		breakAfter = 0;
		children = new ResizableList<ChildElement>();
	}

	@Override
	protected void initDelegates()
	{
		addAnyElementDelegate = new UnsupportedOuterXmlElementData.Adder()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableColumnPropertiesContentElementData.AddAnyElementInternal()";
			}			
		};
		appendAnyElementDelegate = new ChildElement.AnyElementAppendDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTableColumnPropertiesContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
			}			
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if (columnWidth != null)
			writer.writeAttributeString("style:column-width", columnWidth);

		if (relColumnWidth != null)
			writer.writeAttributeString("style:rel-column-width", relColumnWidth);

		// A value of -1 leaves the attribute out; only 1 becomes "true".
		if (useOptimalColumnWidth != -1)
			writer.writeAttributeString("style:use-optimal-column-width", useOptimalColumnWidth == 1 ? "true" : "false");

		if (breakBefore != 0)
			writer.writeAttributeString("fo:break-before", ColumnBreakValue.formatValue(breakBefore));

		if (breakAfter != 0)
			writer.writeAttributeString("fo:break-after", ColumnBreakMode.formatValue(breakAfter));

		// Children are written in list order after all attributes; the iterator is disposed in the
		// finally block only when it is Disposable.
		Iterator iterator = children.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ChildElement child = (ChildElement)iterator.next();
				child.writeElement("", writer, "");
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}

		writer.writeEndElement();
	}

	/**
	 * Returns the raw string, or null when the attribute was absent; setting null drops the
	 * attribute from later output.
	 */
	public final String getColumnWidth()
	{
		return this.columnWidth;
	}

	public final void setColumnWidth(String value)
	{
		columnWidth = value;
	}

	/**
	 * Each entry's position is the case label in readAttributes, so reordering the entries shifts
	 * the cases.
	 */
	private static final NameTable attributeNames = new NameTable
	(
		"style:column-width", "style:rel-column-width", 
		"style:use-optimal-column-width", "fo:break-before", 
		"fo:break-after"
	);
}
