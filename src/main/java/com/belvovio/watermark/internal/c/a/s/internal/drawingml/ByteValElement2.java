/*
 * Holds one byte taken from and written to the val attribute of an XML element, with 2 as the
 * default that is left out on write. parseContent fills the value through readAttributes, then
 * skips every child element up to the matching end tag. writeElement emits the attribute only when
 * it differs from the default, so an omitted val reparses to the same value 2 that initDefaults
 * sets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ByteValElement2 extends XmlElementBase {
	private byte value;
	private static final NameTable CHILD_NAMES = new NameTable("val");
	
	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getLocalName();
		
		// Attributes are read before the empty-element check so that a self-closing element still
		// gets its val before the early return.
		readAttributes(reader);

		if(reader.isEmptyElement()) {
			return;
		}

		// node type 1 is an element, 15 an end element
		for(boolean elementParsed = false; ((elementParsed && !reader.isEof())
				|| reader.read())
				&& !(reader.getNodeType() == 15
				&& StringHelper.equals(reader.getLocalName(), rootName));) {
			elementParsed = false;
			
			if (reader.getNodeType() == 1) {
				// The switch has no case labels, so every child is skipped, even one named "val";
				// that name only matters as an attribute.
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					// skip() already leaves the reader on the following node, so this flag keeps
					// the loop condition from calling read() and passing over that node.
					elementParsed = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while(reader.moveToNextAttribute()) {
			if("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			
			String attrName = this.readLocalName(reader);
			
			switch (CHILD_NAMES.indexOf(attrName)) {
			case 0:
				// A repeated val attribute overwrites the earlier one, so the last occurrence
				// wins.
				this.value = LongConverter.parseByte(reader.getValue());
				break;
			}
		}
		reader.moveToElement();
	}

	public ByteValElement2(XmlReader reader) {
		initFromReader(reader);
	}

	public ByteValElement2() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		this.value = 2;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.remove(prefix, localName, null);
		{
			// Masking with 0xFF compares the byte as unsigned: (byte)2 gives 2 and is omitted,
			// while (byte)-2 gives 254 and is written.
			if ((this.value & 0xFFL) != 2)
				writer.writeAttribute("val", LongConverter.formatByte(this.value));
		}
		writer.writeEndElement();
	}
	
	public final byte getVal() {
		return this.value;
	}
	public final void setVal(byte value) {
		this.value = value;
	}
	
	public static abstract class Factory extends Delegate {
		public abstract ByteValElement2 create();
	}
	
	public static abstract class Base extends Delegate {
	}
}
