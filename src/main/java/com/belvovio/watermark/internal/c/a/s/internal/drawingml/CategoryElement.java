/*
 * Holds a category's type string and priority, read from the type and pri attributes, and writes
 * both back. The reader constructor leads into parseContent, which reads the attributes and then
 * skips any child element up to this element's own end node. initDefaults sets nothing. An element
 * without these attributes therefore keeps Java's field defaults, null for type and 0 for
 * priority. writeElement writes both attributes every time.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class CategoryElement extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	private static final NameTable ATTR_NAMES = new NameTable(
		"type",
		"pri"
	);

	private String type;

	/**
	 * Held as a long but masked into the unsigned 32-bit range 0 to 4294967295 when parsed.
	 */
	private long priority;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing element has no end node, so parsing stops after the attributes.
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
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
					type = reader.getAttributeValue();
					break;
				case 1:
					// The mask keeps the low 32 bits, so out-of-range text wraps: "-1" parses to
					// -1 and becomes 4294967295, and "4294967296" becomes 0.
					priority = LongConverter.parseLong(reader.getAttributeValue()) & 4294967295L;
					break;
				default:
					break;
			}
		}

		// Moves the reader back from the attributes to the element before the content loop runs.
		reader.moveToElement();
	}

	public CategoryElement(XmlReader reader) {
		initFromReader(reader);
	}

	public CategoryElement() {
		initEmpty();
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
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);

		writer.writeAttributeString("type", type);

		// formatLong writes the masked value, so a priority read as "-1" is written back as
		// "4294967295".
		writer.writeAttributeString("pri", LongConverter.formatLong(priority));

		writer.writeEndElement();
	}

}
