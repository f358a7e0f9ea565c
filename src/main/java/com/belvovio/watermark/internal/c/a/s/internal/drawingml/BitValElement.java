/*
 * Holds one byte taken from an element's val attribute, converted by LongConverter.parseBitValue,
 * and writes it back with LongConverter.formatBitValue. parseContent remembers the start tag's
 * local name and reads the attributes, ignoring xmlns-prefixed ones. Unless the element is empty,
 * it then skips every child element up to the end tag with that same name. writeElement adds val
 * only when the value is non-zero, so 0 leaves no attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BitValElement extends XmlElementBase {
	private byte val;

	private static final NameTable VAL_TABLE = new NameTable("val");

	@Override
	protected void parseContent(XmlReader reader) {
		// Captured before the attribute walk because the loop below stops only at the end tag
		// whose local name matches this one.
		String startName = reader.getLocalName();
		readAttributes(reader);

		// An empty element has no end tag, so scanning on would run into the nodes that follow it.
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
				// The switch has only a default branch, so every child element is skipped, even
				// one named val.
				switch (VAL_TABLE.indexOf(reader.getLocalName())) {
					default: {
						reader.skip();
						// skip() already leaves the reader on the next node, so the loop tests
						// that node instead of calling read() and stepping past it.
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
			switch (VAL_TABLE.indexOf(readLocalName(reader))) {
				case 0: {
					this.val = LongConverter.parseBitValue(reader.getValue());
					continue;
				}
			}
		}
		// Puts the reader back from the last attribute onto the element node, which the
		// isEmptyElement check in parseContent then reads.
		reader.moveToElement();
	}

	public BitValElement(XmlReader reader) {
		initFromReader(reader);
	}

	public BitValElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		val = 0;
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

		if ((this.val != 0))
			writer.writeAttributeString("val", LongConverter.formatBitValue(this.val));
		writer.writeEndElement();
	}

	public final byte getVal() {
		return this.val;
	}

	public final void setVal(byte value) {
		this.val = value;
	}

	public static abstract class BitValBase extends Delegate {

	}

	;
	public static abstract class BitValFactory extends Delegate {

		public abstract BitValElement createElement();

	}

	;


	public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
