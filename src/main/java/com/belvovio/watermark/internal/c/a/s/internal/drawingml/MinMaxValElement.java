/*
 * Stores an int code for an element's val attribute, converting text to a code with
 * OrientationConverter.parse and back with OrientationConverter.format. The starting value and the
 * write-time default are both the code for "minMax". writeElement leaves val out while the value
 * still equals that code and writes it otherwise. Reading ignores xmlns-prefixed attributes and
 * skips every child element until the end tag named like the start tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class MinMaxValElement extends XmlElementBase {
	private int val;

	/**
	 * Computed once when the class loads and shared by initDefaults and the comparison in
	 * writeElement, so those two always agree.
	 */
	public static final int DEFAULT_VAL = OrientationConverter.parse("minMax");
	private static final NameTable VAL_TABLE = new NameTable("val");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// node type 1 is an element start, 15 an element end
		for (boolean shouldReadNext = false;
			 (shouldReadNext && !reader.isEOF()) || reader.read();
			 ) {
			shouldReadNext = false;
			if (reader.getNodeType() == 15) {
				// End tags with another name are passed over; only the one matching the start tag
				// ends the scan.
				if (StringHelper.equals(reader.getLocalName(), startName))
					break;
			} else if (reader.getNodeType() == 1) {
				switch (VAL_TABLE.indexOf(reader.getLocalName())) {
					default: {
						reader.skip();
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
			// Any attribute other than val falls through the switch without effect.
			switch (VAL_TABLE.indexOf(readLocalName(reader))) {
				case 0: {
					this.val = OrientationConverter.parse(reader.getValue());
					continue;
				}
			}
		}
		reader.moveToElement();
	}

	public MinMaxValElement(XmlReader reader) {
		initFromReader(reader);
	}

	public MinMaxValElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		val = DEFAULT_VAL;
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

		// Example: a value parsed from "minMax" equals DEFAULT_VAL, so the element is written with
		// no attribute at all.
		if ((this.val != DEFAULT_VAL))
			writer.writeAttributeString("val", OrientationConverter.format(this.val));
		writer.writeEndElement();
	}

	public final int getVal() {
		return this.val;
	}

	public final void setVal(int value) {
		this.val = value;
	}

	;

	public static abstract class MinMaxValBase extends Delegate {

	}

	;
	public static abstract class MinMaxValFactory extends Delegate {

		public abstract MinMaxValElement createElement();

	}

	;
}
