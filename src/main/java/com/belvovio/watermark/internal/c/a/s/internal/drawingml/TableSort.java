/*
 * Holds a sort description: a style-binding flag, an optional target range address, a
 * case-sensitivity flag, optional language, country and algorithm strings, and an ordered list of
 * TableSortKey children. Reading fills the fields from attributes and appends one TableSortKey for
 * each sort-by child, in document order. Writing emits the attributes, leaving out defaults and
 * nulls, and then writes each key as a table:sort-by child. bindStylesToContent defaults to true
 * and is written only when false, while case-sensitive is written on every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class TableSort extends XmlElementBase {
	private boolean bindStylesToContent;	// bindStylesToContent		
	private String targetRangeAddress; 		// targetRangeAddress		
	private boolean caseSensitive;			// caseSensitive			
	private String language;				// language			
	private String country;					// country		
	private String algorithm;				// algorithm		
	private GenericList<TableSortKey> sortByList;		// sortByList		

	private TableSortKey.WriterBase addSortByDelegate; 	
	private TableSortKey.ParserBase appendSortByDelegate; 
	
	public TableSort(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public TableSort() {
		super();
		this.initEmpty();
	}

	/**
	 * Entry 0 is compared with child element local names; entries 1 to 6 are compared with
	 * attribute qualified names.
	 */
	private static final NameTable attributeNames = new NameTable("sort-by",
		"table:bind-styles-to-content",
		"table:target-range-address",
		"table:case-sensitive",
		"table:language",
		"table:country",
		"table:algorithm"
	);

	@Override
	protected void initDefaults() {
		// Because true is the default and writeElement leaves out true, an element with no such
		// attribute and one set to "true" write back the same.
		bindStylesToContent = true;
		// parseContent and writeElement use this list with no null check, so it must exist before
		// either runs.
		sortByList = new GenericList<TableSortKey>();
	}

	@Override
	protected void initDelegates() {
		// Each anonymous subclass overrides only getDelegateId, returning a constant string.
		addSortByDelegate = new TableSortKey.WriterBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SortElementData.AddSortByInternal()";
			}
		};
		
		appendSortByDelegate = new TableSortKey.ParserBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SortElementData.AppendSortByInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SortByElementData)";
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
				// Matching on the local name lets a sort-by child match whatever its prefix; other
				// children are skipped whole.
				switch (attributeNames.indexOf(reader.getLocalName())) {
				
				case 0:
					// The TableSortKey constructor reads the child from the reader; repeated
					// sort-by children are all kept, in order.
					TableSortKey sortKey = new TableSortKey(reader);
					sortByList.addItem(sortKey);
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
				case 1:
				// The text is converted by LongConverter.parseBoolean; only a false result leads
				// to the attribute being written again.
				bindStylesToContent = LongConverter.parseBoolean(reader.getValue());
				break;
				case 2:
				targetRangeAddress = reader.getValue();
				break;
				case 3:
				// No default is set for this flag in initDefaults, so it keeps Java's false unless
				// this attribute sets it.
				caseSensitive = LongConverter.parseBoolean(reader.getValue());
				break;
				case 4:
				language = reader.getValue();
				break;
				case 5:
				country = reader.getValue();
				break;
				case 6:
				algorithm = reader.getValue();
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
		// Reached only when the flag is false, so the value written is always "false".
		if (bindStylesToContent != true)
			writer.writeAttributeString("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
		if (targetRangeAddress != null)
			writer.writeAttributeString("table:target-range-address", targetRangeAddress);
		// Written on every call, as "true" or "false".
		writer.writeAttributeString("table:case-sensitive", caseSensitive ? "true" : "false");
		if (language != null)
			writer.writeAttributeString("table:language", language);
		if (country != null)
			writer.writeAttributeString("table:country", country);
		if (algorithm != null)
			writer.writeAttributeString("table:algorithm", algorithm);
		// Keys are written in list order, and the finally block disposes the iterator when it
		// implements Disposable, even if a write throws.
		Iterator iterator = sortByList.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((TableSortKey) iterator.next()).writeElement("table", writer, "sort-by");
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public static abstract class AddSortByDelegate extends Delegate {
		
	}
	
	public static abstract class AppendSortByDelegate extends Delegate {
		
	}
}
