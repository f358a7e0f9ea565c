/*
 * Holds a cell range address and an optional child filter, read from an XML element and written
 * back with the filter nested as a table:filter child. One name table serves both lookups:
 * attributes are matched by qualified name and child elements by local name. Index 0 therefore
 * stands for the filter child and index 1 for the address attribute. The two delegate fields are
 * built in initDelegates as anonymous subclasses that only report a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SourceCellRange extends XmlElementBase {
	private String cellRangeAddress;		// cellRangeAddress			
	private TableFilter filter;					// filter		
	
	 private TableFilter.ExpressionNodeHandler addFilterDelegate; 	
     private TableFilter.FilterBase setFilterDelegate; 			

	public SourceCellRange(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public SourceCellRange() {
		super();
		this.initEmpty();
	}

	/**
	 * Entry 0 is compared with an element's local name in parseContent, and entry 1 with an
	 * attribute's qualified name in parseAttributes.
	 */
	private static final NameTable attributeNames = new NameTable("filter",
		"table:cell-range-address"
	);

	@Override
	protected void initDefaults() {}

	@Override
	protected void initDelegates(){
		// Each anonymous subclass overrides only getDelegateId, returning a constant string.
		addFilterDelegate = new TableFilter.ExpressionNodeHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SourceCellRangeElementData.AddFilterInternal()";
			}
		};
		
		setFilterDelegate = new TableFilter.FilterBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SourceCellRangeElementData.SetFilterInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_FilterElementData)";
			}
		};
	}
	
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
				// Matching on the local name lets a filter child match whatever its prefix; any
				// other child element is skipped whole.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					
					case 0:
					// The TableFilter constructor reads the child from the reader; a second filter
					// child replaces the first.
					filter = new TableFilter(reader);
					break;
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
				// Only case 1 is handled here, so an attribute whose name equals entry 0 is
				// ignored.
				case 1:
				cellRangeAddress = reader.getValue();
				break;
				default:
				break;
			}
		}
		reader.moveToElement();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// The address is written on every call; the filter is nested under prefix "table" with
		// local name "filter" only when one was read or set.
		writer.writeAttributeString("table:cell-range-address", cellRangeAddress);
		if (filter != null)
			filter.writeElement("table", writer, "filter");
		writer.writeEndElement();
	}
}
