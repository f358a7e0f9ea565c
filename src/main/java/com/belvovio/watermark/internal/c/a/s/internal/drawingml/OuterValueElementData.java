/*
 * Holds one int enumeration value carried in the val attribute, defaulting to the value
 * IntEnumConverter parses from "outer". Attributes are parsed through IntEnumConverter and every
 * child element is skipped. writeElement omits val when the value equals that default, so an
 * element with the default value is written with no attributes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class OuterValueElementData extends XmlElementBase {
	private int value;
	/**
	 * Computed once in the static block; initDefaults copies it into each new instance.
	 */
	public static final int outerValue;
	private static final NameTable childNames;

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		int skipped = 0;
		// node type 1 is an element start, 15 an element end
		while ((skipped != 0 && !reader.isEndElement() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = 0;
			if (reader.getNodeType() == 1) {
				switch (OuterValueElementData.childNames.indexOf(reader.getName())) {
					default: {
						reader.skipElement();
						skipped = 1;
						continue;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}
			switch (OuterValueElementData.childNames.indexOf(readLocalName(reader))) {
				case 0: {
					// Unlike IntValueElementData, the text goes through IntEnumConverter, which
					// turns a keyword into its int code. Attributes other than val match no case
					// and are ignored.
					this.value = IntEnumConverter.parse(reader.getAttributeValue());
					continue;
				}
			}
		}
		reader.moveToElement();
	}

	public OuterValueElementData(XmlReader reader) {
		this.initFromReader(reader);
	}

	public OuterValueElementData() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Until a val attribute or setValue changes it, value equals outerValue, and writeElement
		// then writes no attribute.
		this.value = OuterValueElementData.outerValue;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// the default value is left out
		if (this.value != OuterValueElementData.outerValue) {
			writer.writeAttribute("val", IntEnumConverter.format(this.value));
		}
		writer.writeEndElement();
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	static {
		// Static initialisation finishes before any instance exists, so initDefaults always reads
		// the assigned outerValue.
		outerValue = IntEnumConverter.parse("outer");
		childNames = new NameTable("val");
	}

	public abstract static class Base extends Delegate {
	}

	public abstract static class Factory extends Delegate {
		public abstract OuterValueElementData create();
	}
}
