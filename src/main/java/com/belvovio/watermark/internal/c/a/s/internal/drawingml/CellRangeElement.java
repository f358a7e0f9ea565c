/*
 * Reads and writes one element carrying four table attributes: a cell-range address, a direction,
 * a contains-error flag and a tri-state marked-invalid flag. Construction from a reader goes
 * through initFromReader, and parseContent reads the attributes first and then skips every child
 * element, since none is kept. writeElement emits only attributes that differ from the values set
 * in initDefaults, so a parsed element holding default values is written back without them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CellRangeElement extends XmlElementBase {
	private String cellRangeAddress;
	private int direction;
	private boolean containsError;
	// -1 when the attribute is absent, else 1 for true and 0 for false
	private byte markedInvalid;
	/**
	 * Attribute names are matched in their prefixed form, as getName returns it; the child loop
	 * also looks names up here, but its switch has only a default branch.
	 */
	private static final NameTable ATTRIBUTES = new NameTable("table:cell-range-address",
			"table:direction",
			"table:contains-error",
			"table:marked-invalid");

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
			// The loop stops when read() returns false or on a node of type 15 whose local name
			// equals the name captured at entry.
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
			// Namespace declarations carry the xmlns prefix and are not data attributes, so they
			// are passed over.
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			String attributeName = xmlReader.getName();
			switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					this.cellRangeAddress = xmlReader.getValue();
					break;
				case 1:
					this.direction = ForeignKeyDirection.parse(xmlReader.getValue());
					break;
				case 2:
					this.containsError = LongConverter.toBoolean(xmlReader.getValue());
					break;
				case 3:
					this.markedInvalid = parseBoolean(xmlReader.getValue());
					break;
			}

		}
		// Returns the reader from its last attribute to the element itself, so the isEmptyElement
		// check in parseContent asks about the element.
		xmlReader.moveToElement();
	}

	public CellRangeElement(XmlReader xmlReader) {
		this.initFromReader(xmlReader);
	}

	public CellRangeElement() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.direction = 0;
		this.containsError = false;
		// -1 keeps an absent marked-invalid apart from an explicit false, which parseBoolean
		// stores as 0.
		this.markedInvalid = -1;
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

		if (cellRangeAddress != null) {
			xmlWriter.writeAttributeString("table:cell-range-address", cellRangeAddress);
		}

		// Direction 0 is the default and is left out, so an element read without table:direction
		// is written without it.
		if (direction != 0) {
			xmlWriter.writeAttributeString("table:direction", ForeignKeyDirection.format(direction));
		}

		// contains-error is written only when true, so a "false" read from input produces no
		// attribute on output.
		if (containsError) {
			xmlWriter.writeAttributeString("table:contains-error", containsError ? "true" : "false");
		}

		// markedInvalid 1 is written as "true", 0 as "false", and -1 not at all.
		if (markedInvalid != -1) {
			xmlWriter.writeAttributeString("table:marked-invalid", (markedInvalid == 1) ? "true" : "false");
		}

		xmlWriter.writeEndElement();
	}

	public abstract static class AddDelegate extends Delegate {
	}

	public abstract static class SetDelegate extends Delegate {
	}
}
