/*
 * Holds a table cell or range position as nine integer attributes: a single column, row and table,
 * plus start and end columns, rows and tables. All nine start at zero, and each matching attribute
 * overwrites one of them. writeElement emits only the nonzero ones, so a zero value and an absent
 * attribute write back the same. Child elements are skipped when reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TableRange extends XmlElementBase {
	private int column;
	private int row;
	private int table;
	private int startColumn;
	private int startRow;
	private int startTable;
	private int endColumn;
	private int endRow;
	private int endTable;
	public TableRange(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public TableRange() {
		super();
		this.initEmpty();
	}

	/**
	 * The index selects the field in parseAttributes: 0 to 2 column, row and table; 3 to 5 the
	 * start values; 6 to 8 the end values.
	 */
	private static final NameTable attributeNames = new NameTable("table:column",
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
	protected void initDefaults(){
		// Zero acts as "not set": writeElement leaves out any attribute still at zero.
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
	protected void initDelegates(){}

	@Override
	protected void initEmptyState() {}	
	
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		parseAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
		
		// after a skip the reader already stands on the next node; node type 15 is the end element
		boolean skipCurrent = false;
		while ((skipCurrent && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
			skipCurrent = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1) {
				// Only a default branch exists, so every child element is skipped whole.
				switch (attributeNames.indexOf(reader.getName())) {
					default:
					reader.skip();
					skipCurrent = true;
					break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			switch (attributeNames.indexOf(reader.getName())) {
				case 0:
				// Each value is parsed with LongConverter.parseInt; an explicit "0" ends up stored
				// the same as an absent attribute.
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
				default:
				break;
			}
		}
		// Returning to the element node lets parseContent test isEmptyElement on the element
		// itself.
		reader.moveToElement();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// For example, a range read with start-column="0" and end-column="3" writes back only
		// end-column="3", since the zero start equals the default.
		if (column != 0)
			writer.writeAttributeString("table:column", LongConverter.formatInt(column));
		if (row != 0)
			writer.writeAttributeString("table:row", LongConverter.formatInt(row));
		if (table != 0)
			writer.writeAttributeString("table:table", LongConverter.formatInt(table));
		if (startColumn != 0)
			writer.writeAttributeString("table:start-column", LongConverter.formatInt(startColumn));
		if (startRow != 0)
			writer.writeAttributeString("table:start-row", LongConverter.formatInt(startRow));
		if (startTable != 0)
			writer.writeAttributeString("table:start-table", LongConverter.formatInt(startTable));
		if (endColumn != 0)
			writer.writeAttributeString("table:end-column", LongConverter.formatInt(endColumn));
		if (endRow != 0)
			writer.writeAttributeString("table:end-row", LongConverter.formatInt(endRow));
		if (endTable != 0)
			writer.writeAttributeString("table:end-table", LongConverter.formatInt(endTable));
		writer.writeEndElement();
	}
}
