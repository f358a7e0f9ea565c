/*
 * Stores an int code for an element's val attribute, read with PieTypeConverter.parse and written
 * with PieTypeConverter.format. The starting value is the code for "pie". Parsing passes over
 * namespace declarations and all child elements up to the matching end tag, and writeElement
 * always emits val, whether or not it still holds the starting code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PieTypeValElement extends XmlElementBase {
	private int val;

	private static final NameTable VAL_TABLE = new NameTable("val");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);

		// An empty element has no end tag, so returning here keeps the scan from reading into
		// following nodes.
		if (reader.isEmptyElement())
			return;

		// node type 1 is an element start, 15 an element end
		for (boolean shouldReadNext = false;
			 (shouldReadNext && !reader.isEOF()) || reader.read();
			 ) {
			shouldReadNext = false;
			if (reader.getNodeType() == 15) {
				if (StringHelper.equals(reader.getLocalName(), startName))
					break;
			} else if (reader.getNodeType() == 1) {
				switch (VAL_TABLE.indexOf(reader.getLocalName())) {
					default: {
						reader.skip();
						// After skip() the reader already sits on the next node, so the loop must
						// not call read() again.
						shouldReadNext = true;
						break;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Attributes other than val fall through the switch and are ignored.
			switch (VAL_TABLE.indexOf(readLocalName(reader))) {
				case 0: {
					this.val = PieTypeConverter.parse(reader.getValue());
					continue;
				}
			}
		}
		reader.moveToElement();
	}

	public PieTypeValElement(XmlReader reader) {
		initFromReader(reader);
	}

	public PieTypeValElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Starting value; readAttributes replaces it only when a val attribute is present.
		val = PieTypeConverter.parse("pie");
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {

		writer.writeStartElement(prefix, localName, null);

		// Written even when it still holds the "pie" code, so the output always carries val.
		writer.writeAttributeString("val", PieTypeConverter.format(this.val));
		writer.writeEndElement();
	}

	public final int getVal() {
		return this.val;
	}

	public final void setVal(int value) {
		this.val = value;
	}
}
