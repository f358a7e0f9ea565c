/*
 * Reads and writes a time field element: an optional text:fixed flag, an optional data style name,
 * an optional text:time-value and the field's displayed text. parseAttributes sets the attribute
 * fields and parseContent joins text nodes while skipping child elements. writeElement writes the
 * attributes that are set, then the text.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.CultureInfo;

public class ModificationTime extends XmlElementBase {
	/**
	 * Tri-state: -1 writes no attribute, 1 writes "true", and any other value writes "false".
	 */
	private byte fixed;
	private String dataStyleName;
	/**
	 * The time value lives in a DateTime that is never replaced; parsing and initDefaults copy
	 * into it.
	 */
	private DateTime dateValue = new DateTime();
	private String text;
	/**
	 * The sentinel for "no time value"; writeElement compares against it.
	 */
	public static final DateTime DEFAULT_DATE = DateTime.MIN_VALUE.copy();

	private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:fixed", "style:data-style-name",
			"text:time-value");

	@Override
	protected void parseContent(XmlReader reader) {
		String name = reader.getName();
		parseAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skip = false;
		// skip() has already moved the reader on, so it only reads again at the end
		while ((skip && !reader.isEnd()) || reader.moveNext()) {
			if (reader.getNodeType() == 15) {
				if (StringHelper.equals(reader.getName(), name)) {
					break;
				}
			}
			skip = false;
			if (reader.getNodeType() != 1) {
				// Node types 3, 13 and 14 add their value to text in document order. The content
				// of skipped child elements adds nothing.
				if (reader.getNodeType() == 3) {
					this.text = StringHelper.concat(this.text, reader.getValue());
					continue;
				}
				if (reader.getNodeType() == 13) {
					this.text = StringHelper.concat(this.text, reader.getValue());
					continue;
				}

				if (reader.getNodeType() == 14) {
					this.text = StringHelper.concat(this.text, reader.getValue());
					continue;
				}

				continue;
			}

			// Every child element lands in the default branch and is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				default:
					reader.skip();
					skip = true;
			}

		}
	}

	private void parseAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				case 0:
					this.fixed = parseBoolean(reader.getValue());
					break;
				case 1:
					this.dataStyleName = reader.getValue();
					break;
				case 2:
					// Parsed with the invariant culture so the result is the same under any
					// locale, then copied into the existing dateValue.
					DateTime.<DateTime>parse(reader.getValue(),
							CultureInfo.getInvariantCulture(),

							16).copyTo(this.dateValue);
					break;
			}

		}
		reader.moveToContent();
	}

	public ModificationTime(XmlReader reader) {
		initFromReader(reader);
	}

	public ModificationTime() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		this.fixed = -1;
		// Resets the value to the sentinel, so nothing is written unless text:time-value was read
		// or the value was changed.
		DEFAULT_DATE.copyTo(this.dateValue);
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
		if (this.fixed != -1) {
			writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false");
		}
		if (this.dataStyleName != null) {
			writer.writeAttributeString("style:data-style-name", this.dataStyleName);
		}
		if (DateTime.notEquals(this.dateValue, DEFAULT_DATE)) {
			// The attribute is written with a full date-and-time pattern, not a time-only one.
			writer.writeAttributeString("text:time-value", LongConverter.format(this.dateValue.getValue(),
					"yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		if (this.text != null) {
			// The displayed text follows the attributes and is the element's only content.
			writer.writeString(this.text);
		}
		writer.writeEndElement();
	}
}
