/*
 * Holds an integer read through Coordinate from an element's val attribute and writes it back. The
 * reader constructor leads into parseContent, which reads the attributes and then skips each child
 * element up to this element's own end node. ONE, the value Coordinate gives for "one", is both
 * the default from initDefaults and the one value writeElement omits. So val="one" and a missing
 * val read and write the same way.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IntOneValueElement extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	/**
	 * Being an int, it compares by value with what Coordinate.parse returns for a read attribute.
	 */
	public static final int ONE = Coordinate.parse("one");

	private static final NameTable ATTR_NAMES = new NameTable(
		"val"
	);

	private int value;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		// A self-closing element has no end node to stop at, so parsing ends here.
		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				// The table holds no child names, so every child element is skipped whole.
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
					// Coordinate.parse converts the attribute text, and Coordinate.format converts
					// it back when writing.
					value = Coordinate.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}

		// Returns the reader to the element node after the attribute walk.
		reader.moveToElement();
	}

	public IntOneValueElement(XmlReader reader) {
		initFromReader(reader);
	}

	public IntOneValueElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		value = ONE;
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

		// Any value equal to ONE, whether defaulted or read, is written with no val attribute.
		if (value != ONE) writer.writeAttributeString("val", Coordinate.format(value));

		writer.writeEndElement();
	}

	public final int getValue() {
		return value;
	}

}
