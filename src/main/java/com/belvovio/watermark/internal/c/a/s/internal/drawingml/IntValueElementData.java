/*
 * Holds one int carried in the val attribute of an XML element. The reader constructor hands off
 * to the inherited initFromReader. parseContent reads the attributes first, then skips every child
 * element, because its child switch has only a default branch. writeElement emits the element with
 * val formatted by IntValueConverter, and getValue and setValue read and replace the field in
 * between.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class IntValueElementData extends XmlElementBase {
	/**
	 * Stays 0 unless a val attribute or setValue changes it, since initDefaults assigns nothing.
	 */
	private int value;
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
				switch (IntValueElementData.childNames.indexOf(reader.getName())) {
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
			// Attribute local names are matched against childNames, so index 0 means val. Any
			// other attribute matches no case and is ignored, and xmlns declarations are passed
			// over just above.
			switch (IntValueElementData.childNames.indexOf(readLocalName(reader))) {
				case 0: {
					this.value = IntValueConverter.parse(reader.getAttributeValue());
					continue;
				}
			}
		}
		// Returns from the attributes to the element itself, so the isEmptyElement check in
		// parseContent applies to the element.
		reader.moveToElement();
	}

	public IntValueElementData(XmlReader reader) {
		this.initFromReader(reader);
	}

	public IntValueElementData() {
		this.initEmpty();
	}

	@Override
	protected void initDefaults() {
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
		// val is written every time, including when it is 0.
		writer.writeAttribute("val", IntValueConverter.format(this.value));
		writer.writeEndElement();
	}

	public final int getValue() {
		return this.value;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	static {
		childNames = new NameTable("val");
	}

	public abstract static class Base extends Delegate {
	}

	public abstract static class Factory extends Delegate {
		public abstract IntValueElementData create();
	}
}
