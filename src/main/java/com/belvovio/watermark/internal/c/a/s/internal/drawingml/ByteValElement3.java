/*
 * Holds one byte parsed from an element's val attribute with LongConverter.parseByteValue,
 * starting from 2 in initDefaults. Parsing reads the attributes, passes over namespace
 * declarations and skips all child elements up to the matching end tag. writeElement always writes
 * val, formatted by LongConverter.formatByteValue, even when it still equals 2.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ByteValElement3 extends XmlElementBase {
	private byte val;

	private static final NameTable VAL_TABLE = new NameTable("val");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);

		// Nothing follows an empty element's start tag, so there is no end tag to wait for.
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
						// Set so the next pass checks the node that skip() landed on rather than
						// reading past it.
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
			// Any attribute other than val falls through the switch and is ignored.
			switch (VAL_TABLE.indexOf(readLocalName(reader))) {
				case 0: {
					this.val = LongConverter.parseByteValue(reader.getValue());
					continue;
				}
			}
		}
		reader.moveToElement();
	}

	public ByteValElement3(XmlReader reader) {
		initFromReader(reader);
	}

	public ByteValElement3() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Starting value; readAttributes replaces it only when a val attribute is present.
		val = 2;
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

		// There is no comparison with the starting value here, unlike the non-zero test in
		// BitValElement, so every output carries the attribute.
		writer.writeAttributeString("val", LongConverter.formatByteValue(this.val));
		writer.writeEndElement();
	}

	public final byte getVal() {
		return this.val;
	}

	public final void setVal(byte value) {
		this.val = value;
	}

	public static abstract class ByteValBase extends Delegate {

	}

	;
	public static abstract class ByteValFactory extends Delegate {

		public abstract ByteValElement3 createElement();

	}

	;

}
