/*
 * Stores a val string and an optional lang string taken from an element's attributes and writes
 * them back. The reader constructor leads into parseContent, which reads the attributes and then
 * skips every child element up to this element's own end node. initDefaults gives lang an empty
 * string, which writeElement treats as absent. val is written every time.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextElement2 extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	private static final NameTable ATTR_NAMES = new NameTable(
		"lang",
		"val"
	);

	private String lang;

	/**
	 * Left unset by initDefaults, so an element read without val keeps Java's field default of
	 * null, and writeElement passes that on to writeAttributeString.
	 */
	private String value;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		// With no content and no end node, a self-closing element needs no loop.
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				// No child names are in the table, so each child falls into default and is
				// skipped.
				switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) continue;

			switch (ATTR_NAMES.indexOf(readLocalName(reader))) {
				case 0:
					lang = reader.getAttributeValue();
					break;
				case 1:
					value = reader.getAttributeValue();
					break;
				default:
					break;
			}
		}

		// Leaves the reader on the element node rather than its last attribute.
		reader.moveToElement();
	}

	public TextElement2(XmlReader reader) {
		initFromReader(reader);
	}

	public TextElement2() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		lang = "";
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);

		// lang is written only when non-empty, so lang="" read from a document is dropped on
		// writing.
		if (!"".equals(lang)) writer.writeAttributeString("lang", lang);

		writer.writeAttributeString("val", value);

		writer.writeEndElement();
	}

}
