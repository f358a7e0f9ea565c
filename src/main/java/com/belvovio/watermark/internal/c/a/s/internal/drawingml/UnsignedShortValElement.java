/*
 * Holds an unsigned 16-bit value kept in an int, taken from and written to the val attribute of an
 * XML element, with 5 as the default left out on write. Parsing reads the attribute through
 * parseUShort and skips every child element up to the matching end tag. Writing formats the value
 * with formatUShort and omits it when its low 16 bits equal the default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class UnsignedShortValElement extends XmlElementBase {
	/**
	 * An int is used because Java has no unsigned short; setVal does no range check, so values
	 * outside 0 to 65535 are stored as given.
	 */
	private int value;
	private static final NameTable CHILD_NAMES = new NameTable("val");
	
	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getLocalName();
		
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
				switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
				default:
					reader.skip();
					elementParsed = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while(reader.moveToNextAttribute()) {
			// Namespace declarations are passed over so they never reach the name lookup.
			if("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			
			String attrName = this.readLocalName(reader);
			
			switch (CHILD_NAMES.indexOf(attrName)) {
			case 0:
				this.value = LongConverter.parseUShort(reader.getValue());
				break;
			}
		}
		// Returning to the element lets parseContent test isEmptyElement on the start tag rather
		// than on an attribute.
		reader.moveToElement();
	}

	public UnsignedShortValElement(XmlReader reader) {
		initFromReader(reader);
	}

	public UnsignedShortValElement() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		// The value kept when no val attribute is present, and the one writeElement leaves out.
		this.value = 5;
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
			// Only the low 16 bits are compared with 5: setVal(5) and setVal(65541) both leave val
			// out, since 65541 & 0xFFFF is 5, while 6 is written.
			if ((this.value & 0xFFFFL) != 5)
				writer.writeAttribute("val", LongConverter.formatUShort(this.value));
		}
		writer.writeEndElement();
	}
	
	public final int getVal() {
		return this.value;
	}
	public final void setVal(int value) {
		this.value = value;
	}
	
	public static abstract class Factory extends Delegate {
		public abstract UnsignedShortValElement create();
	}
	
	public static abstract class Base extends Delegate {
	}
}
