/*
 * Holds one subtotal field element: a field number and a function name, both taken from attributes
 * and written back as a childless element. The field number is parsed as unsigned, stored in a
 * long masked to 32 bits, and formatted from that long on write. Child elements are skipped when
 * reading.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SubtotalField extends XmlElementBase {
	private long fieldNumber;			// fieldNumber			
	private String function;			// function		
	
	public SubtotalField(XmlReader reader) {
		super();
		initFromReader(reader);
	}

	public SubtotalField() {
		super();
		this.initEmpty();
	}

	private static final NameTable attributeNames = new NameTable("table:field-number",
		"table:function"
	);

	@Override
	protected void initDefaults(){}

	@Override
	protected void initDelegates(){}

	@Override
	protected void initEmptyState() {}	
	
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		parseAttributes(reader);
		
		if (reader.isEmptyElement())
			return;
		
		// after a skip the reader already stands on the next node; node type 15 is the end element
		boolean skipCurrent = false;
		while ((skipCurrent && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
			skipCurrent = false;
			// node type 1 is an element
			if (reader.getNodeType() == 1) {
				// Only a default branch exists, so every child element is skipped whole.
				switch (attributeNames.indexOf(reader.getName())) {
					default:
					reader.skip();
					skipCurrent = true;
					break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			switch (attributeNames.indexOf(reader.getName())) {
				case 0:
				// kept as an unsigned 32-bit value
				fieldNumber = (LongConverter.parseUInt(reader.getValue()) & 0xffffffffL);
				break;
				case 1:
				function = reader.getValue();
				break;
				default:
				break;
			}
		}
		reader.moveToElement();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Both attributes are written on every call; formatLong prints the masked field number as
		// its non-negative decimal value.
		writer.writeAttributeString("table:field-number", LongConverter.formatLong(fieldNumber));
		writer.writeAttributeString("table:function", function);
		writer.writeEndElement();
	}
	
	public static abstract class AppendHandler extends Delegate {
		
	}
	
	public static abstract class AddHandler extends Delegate {
		
	}
	
}
