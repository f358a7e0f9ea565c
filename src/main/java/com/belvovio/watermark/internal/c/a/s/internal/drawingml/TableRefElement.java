/*
 * Reads and writes an element with two attributes, a table id and an integer position, and keeps
 * no children. parseContent reads the attributes and then skips every child element, because its
 * lookup has only a default branch. writeElement always writes both attributes, whatever their
 * values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableRefElement extends XmlElementBase {
	private String tableId;
	private int position;
	/**
	 * Names are matched in prefixed form, as getName returns them.
	 */
	private static final NameTable ATTRIBUTES = new NameTable("table:id", "table:position");

	@Override
	protected void parseContent(XmlReader xmlReader) {
		String elementName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);

		if (xmlReader.isEmptyElement()) {
			return;
		}

		// after skip() the reader already stands on the next node, so it is not read again
		boolean unrecognizedElementReturned = false;
		while (unrecognizedElementReturned && !xmlReader.isEof() || xmlReader.read()) {
			unrecognizedElementReturned = false;
			if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
				return;
			}

			if (xmlReader.getNodeType() == 1) {
				switch (ATTRIBUTES.indexOf(xmlReader.getLocalName())) {
					default:
						xmlReader.skip();
						unrecognizedElementReturned = true;
				}
			}
		}
	}

	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			// Namespace declarations carry the xmlns prefix and are not data, so they are skipped.
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			String attributeName = xmlReader.getName();
			switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					this.tableId = xmlReader.getValue();
					break;
				case 1:
					// Parsed as a signed 32-bit value; when the attribute is absent position stays
					// 0, since initDefaults sets nothing.
					this.position = LongConverter.toInt32(xmlReader.getValue());
					break;
			}

		}
		// Puts the reader back on the element so the empty-element check that follows refers to
		// it.
		xmlReader.moveToElement();
	}

	public TableRefElement(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public TableRefElement() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String namespacePrefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(namespacePrefix, elementName, null);

		// Neither attribute has a default check: position 0 is still written, and tableId is
		// passed on even if it was never read.
		xmlWriter.writeAttributeString("table:id", tableId);
		xmlWriter.writeAttributeString("table:position", LongConverter.fromInt32(position));

		xmlWriter.writeEndElement();
	}
}
