/*
 * Holds one int kept in the val attribute of an XML element, converted in both directions by
 * MarkerStyleCodec. Parsing reads the attribute and skips any child elements up to the matching
 * end tag. Writing always emits the attribute, including the default of -1 set by initDefaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IntValElement2 extends XmlElementBase {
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
			// Namespace declarations carry the xmlns prefix and are not data, so they are passed
			// over before the name lookup.
			if("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			
			String attrName = this.readLocalName(reader);
			
			// Only "val" maps to index 0; any other attribute name falls through the switch and is
			// ignored, and a repeated val keeps the last value read.
			switch (CHILD_NAMES.indexOf(attrName)) {
			case 0:
				this.value = MarkerStyleCodec.parse(reader.getValue());
				break;
			}
		}
		// Moving back to the element puts the reader on the start tag again, so isEmptyElement in
		// parseContent tests the element and not its last attribute.
		reader.moveToElement();
	}

	public IntValElement2(XmlReader reader) {
		initFromReader(reader);
	}

	public IntValElement2() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		this.value = -1;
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
			// No default check guards this write, so val appears in every output element, whatever
			// its value.
			writer.writeAttribute("val", MarkerStyleCodec.format(this.value));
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
		public abstract IntValElement2 create();
	}
	
	public static abstract class Base extends Delegate {
	}
}
