/*
 * Stores a table cell range as nine integer attributes: a single column, row and table, plus start
 * and end triples. These are read from an XML element and written back to one. parseAttributes
 * fills the fields by matching each attribute's prefixed name against ELEMENT_NAMES, and
 * writeElement writes only the fields that are not zero. Because initDefaults sets all nine to
 * zero, an explicit zero in the input and a missing attribute both come out as an omitted
 * attribute. Child elements carry no data here and are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Cell range given by column, row and table indexes.
 */
public class TableRange2 extends XmlElementBase
{
	private int column;
	private int row;
	private int table;
	
	private int startColumn;
	private int startRow;
	private int startTable;
	
	private int endColumn;
	private int endRow;
	private int endTable;
	
	/**
	 * Prefixed attribute names; each position selects one field in parseAttributes, so the order
	 * must match the case labels there.
	 */
	private static final NameTable ELEMENT_NAMES = new NameTable(
		"table:column", 
		"table:row", 
		"table:table", 
		"table:start-column", 
		"table:start-row", 
		"table:start-table", 
		"table:end-column", 
		"table:end-row",
		"table:end-table"
	);
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so that the loop ends at this element's own end tag.
		String startElement = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		// wasRead skips one read() after skip(), because skip() has already moved the reader
		// forward.
		while ((wasRead && !reader.isEof()) || reader.read())
		{
			wasRead = false;

			if (reader.getNodeType() == 1) // element
			{
				// No child name has a case, so every child element is skipped along with its
				// subtree.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					wasRead = true;
					break;
				}
			}
			else if (reader.getNodeType() == 15) // end element
			{
				if (StringHelper.equals(reader.getLocalName(), startElement))
					break;
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		// Visits each attribute in turn. Namespace declarations with the xmlns prefix are passed
		// over, and unknown names match no case and change nothing.
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// getName gives the prefixed name, e.g. table:start-row, which is index 4 and sets
			// startRow.
			switch (ELEMENT_NAMES.indexOf(reader.getName()))
			{
			case 0:
				column = LongConverter.parseInt(reader.getValue());
				break;
			case 1:
				row = LongConverter.parseInt(reader.getValue());
				break;
			case 2:
				table = LongConverter.parseInt(reader.getValue());
				break;
			case 3:
				startColumn = LongConverter.parseInt(reader.getValue());
				break;
			case 4:
				startRow = LongConverter.parseInt(reader.getValue());
				break;
			case 5:
				startTable = LongConverter.parseInt(reader.getValue());
				break;
			case 6:
				endColumn = LongConverter.parseInt(reader.getValue());
				break;
			case 7:
				endRow = LongConverter.parseInt(reader.getValue());
				break;
			case 8:
				endTable = LongConverter.parseInt(reader.getValue());
				break;
			}
		}
		// Moves the reader back from the last attribute to the element node, so parseContent can
		// then test isEmptyElement and read children.
		reader.moveToElement();
	}
	
	public TableRange2(XmlReader reader)
	{
		initFromReader(reader);
	}

    public TableRange2()
    {
        initEmpty();
    }
	
	@Override
	protected void initDefaults()
	{
		// All nine fields start at zero, the value that writeElement treats as absent.
		column = 0;
		row = 0;
		table = 0;
		startColumn = 0;
		startRow = 0;
		startTable = 0;
		endColumn = 0;
		endRow = 0;
		endTable = 0;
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
	public void writeElement(String name, XmlWriter writer, String namespace)
	{
		writer.writeStartElement(name, namespace, null);
		
		// Only non-zero values are written; e.g. startRow 3 writes table:start-row="3", while a
		// row of 0 writes nothing.
		if(column != 0)
			writer.writeAttributeString("table:column", LongConverter.formatInt(column));
		if(row != 0)
			writer.writeAttributeString("table:row", LongConverter.formatInt(row));
		if(table != 0)
			writer.writeAttributeString("table:table", LongConverter.formatInt(table));
		
		if(startColumn != 0)
			writer.writeAttributeString("table:start-column", LongConverter.formatInt(startColumn));
		if(startRow != 0)
			writer.writeAttributeString("table:start-row", LongConverter.formatInt(startRow));
		if(startTable != 0)
			writer.writeAttributeString("table:start-table", LongConverter.formatInt(startTable));
		
		if(endColumn != 0)
			writer.writeAttributeString("table:end-column", LongConverter.formatInt(endColumn));
		if(endRow != 0)
			writer.writeAttributeString("table:end-row", LongConverter.formatInt(endRow));
		if(endTable != 0)
			writer.writeAttributeString("table:end-table", LongConverter.formatInt(endTable));		
		writer.writeEndElement();
		
	}
}
