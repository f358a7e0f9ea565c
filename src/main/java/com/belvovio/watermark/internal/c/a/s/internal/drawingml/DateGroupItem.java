/*
 * Holds a date-group item: year, month, day, hour, minute and second as integers, plus a
 * dateTimeGrouping value converted by DateUnit. Only attributes are read, and every child element
 * is skipped. On writing, year and dateTimeGrouping always appear, while the other five numeric
 * fields are written only when their low 16 bits are non-zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DateGroupItem extends XmlElementBase {
	/**
	 * Not set in initDefaults, so it stays at Java's default of 0 unless a year attribute is read;
	 * writeElement always emits it.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	/**
	 * Integer code from DateUnit.parse, which DateUnit.toName turns back into a name when writing.
	 */
	private int dateTimeGrouping;
	private static final NameTable attributeNames = new NameTable("year", "month", "day", "hour", "minute", "second", "dateTimeGrouping");
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean skipped = false;

		// node type 1 is an element start, 15 an element end
		while ((skipped && !reader.isEof() || reader.advance())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				// No cases exist, so every child element is skipped.
				switch(attributeNames.indexOf(reader.getName())) {
				default:
				{
					reader.skip();
					skipped = true;
					break;
				}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			// Each numeric match parses the text with LongConverter.parseInt, and an absent
			// attribute keeps its initDefaults value of 0.
			switch(attributeNames.indexOf(readLocalName(reader))) {
			case 0:
			{
				year = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 1:
			{
				month = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 2:
			{
				day = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 3:
			{
				hour = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 4:
			{
				minute = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 5:
			{
				second = LongConverter.parseInt(reader.getAttributeValue());
				break;
			}
			case 6:
			{
				dateTimeGrouping = DateUnit.parse(reader.getAttributeValue());
				break;
			}
			default:
			{
				break;
			}
			}
		}
		// Returns to the element so the empty-element test in parseContent sees the element rather
		// than an attribute.
		reader.moveToElement();
	}

	public DateGroupItem(XmlReader reader) {
		initFromReader(reader);
	}

	public DateGroupItem() {
		initNew();
	}

	@Override
	protected void initDefaults() {
		// Zero matches the omit test in writeElement, so a new instance writes only year and
		// dateTimeGrouping.
		month = 0;
		day = 0;
		hour = 0;
		minute = 0;
		second = 0;
		dateTimeGrouping = 0;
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
		writer.writeAttribute("year", LongConverter.formatInt(year));
		// Example: month 3 writes "3" and month 0 is omitted. Only the low 16 bits are tested, so
		// 65536 would also be omitted.
		if ((month&0xffff) != 0)
			writer.writeAttribute("month", LongConverter.formatInt(month));
		if ((day&0xffff) != 0)
			writer.writeAttribute("day", LongConverter.formatInt(day));
		if ((hour&0xffff) != 0)
			writer.writeAttribute("hour", LongConverter.formatInt(hour));
		if ((minute&0xffff) != 0)
			writer.writeAttribute("minute", LongConverter.formatInt(minute));
		if ((second&0xffff) != 0)
			writer.writeAttribute("second", LongConverter.formatInt(second));
		writer.writeAttribute("dateTimeGrouping", DateUnit.toName(dateTimeGrouping));
		writer.writeEndElement();
	}

	public abstract static class AppendDelegate extends Delegate {
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
