/*
 * Holds one integer read from an element's val attribute and writes it back, using -1 as the unset
 * marker. The reader constructor leads into parseContent, which reads the attributes and then
 * skips each child element up to this element's own end node. initDefaults sets -1, and
 * writeElement writes val only for other values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IntDefaultValueElement extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	private static final NameTable ATTR_NAMES = new NameTable(
		"val"
	);

	private int value;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing element has no end node, so parsing ends after the attributes.
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				// No child names are in the table, so every child is skipped whole.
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
					// LongConverter.parseInt converts the text, so a document that states val="-1"
					// ends up equal to the unset default.
					value = LongConverter.parseInt(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}

		// Moves the reader back from the attributes to the element node.
		reader.moveToElement();
	}

	public IntDefaultValueElement(XmlReader reader) {
		initFromReader(reader);
	}

	public IntDefaultValueElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Because -1 doubles as the unset marker, an element holding -1 is always written without
		// val.
		value = -1;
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

		// Example: val="5" is read as 5 and written back as val="5", while val="-1" and a missing
		// val both give -1 and an element with no attribute.
		if (value != -1) writer.writeAttributeString("val", LongConverter.formatInt(value));

		writer.writeEndElement();
	}


	/** The value (@val), -1 where it is not set. */
	public final int getValue() {
		return value;
	}
}
