package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds the "val" attribute of a diagram animLvl element, decoded by AnimLevelCodec; "none" when
 * absent. Child elements are read past and dropped.
 */
public class IntNoneValueElement extends XmlElementBase {

	public abstract static class AddDelegate extends Delegate {}

	public abstract static class AppendDelegate extends Delegate {}

	public static final int NONE = AnimLevelCodec.parse("none");

	private static final NameTable ATTR_NAMES = new NameTable(
		"val"
	);

	private int value;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement()) return;

		// after a skip the reader already stands on the next node, so it is only checked for the end;
		// node type 15 closes the element named startName, node type 1 opens a child element
		for (
			boolean skipped = false;
			((skipped && !reader.isEof()) || reader.hasContent()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName));
		) {
			skipped = false;

			if (reader.getNodeType() == 1) {
				// The name table lists only the attribute, so every child element, even one named
				// "val", falls to default and is skipped.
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
					value = AnimLevelCodec.parse(reader.getAttributeValue());
					break;
				default:
					break;
			}
		}

		// Moves the reader back from the last attribute to the element, so isEmptyElement and the
		// child loop see the element itself.
		reader.moveToElement();
	}

	public IntNoneValueElement(XmlReader reader) {
		initFromReader(reader);
	}

	public IntNoneValueElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		value = NONE;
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

		// NONE is the schema's default, so it is written back as no attribute.
		if (value != NONE) writer.writeAttributeString("val", AnimLevelCodec.format(value));

		writer.writeEndElement();
	}

	public final int getValue() {
		return value;
	}

}
