/*
 * Holds a sort key element with a data-type string and a sort order int, parsed from attributes
 * and written back as one childless element. The order starts at the value SortDirection.parse
 * gives for "ascending", and writeElement emits it only when it differs from that value. As a
 * result, a key read with no order attribute and a key read with an ascending one write back the
 * same way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SortKey extends XmlElementBase {
	private String dataType;		// dataType			
	private int order;			// order		
	
	public SortKey(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public SortKey() {
		super();
		this.initEmpty();
	}

	private static final NameTable attributeNames = new NameTable("table:data-type",
		"table:order"
	);
	/**
	 * Computed once when the class loads; initDefaults assigns it and writeElement compares
	 * against it to decide whether to leave out table:order.
	 */
	public static final int defaultOrder = SortDirection.parse("ascending");

	@Override
	protected void initDefaults() {
		// Set here so that an element with no table:order attribute still carries the ascending
		// order.
		order = defaultOrder;
	}
	
	@Override
	protected void initDelegates() {}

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
				dataType = reader.getValue();
				break;
				case 1:
				// The text goes through SortDirection.parse; a result equal to defaultOrder is
				// left out again on write.
				order = SortDirection.parse(reader.getValue());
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
		// data-type is written on every call, while order depends on the comparison below.
		writer.writeAttributeString("table:data-type", dataType);
		if (order != defaultOrder)
			writer.writeAttributeString("table:order", SortDirection.format(order));
		writer.writeEndElement();
	}
	
	public static abstract class AppendHandler extends Delegate {
		
	}
	
	public static abstract class AddHandler extends Delegate {
		
	}
	

	public static abstract class Handler extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class Handler2 extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
