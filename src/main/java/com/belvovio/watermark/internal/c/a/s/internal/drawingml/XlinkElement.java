/*
 * Reads and writes an element that carries only link attributes. type, show and actuate become
 * integer codes through their own maps, href is kept as text, and meta:delay is parsed into a
 * TimeSpan. Child elements are skipped on read and none are written, and writeElement omits each
 * attribute still at its initDefaults value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;

public class XlinkElement extends XmlElementBase {
	private int type;
	private int show;
	private int actuate;
	private String href;
	/**
	 * Allocated at construction so initDefaults and readAttributes have an existing object to
	 * assign a duration into.
	 */
	private TimeSpan delay = new TimeSpan();

	/**
	 * Computed once at class load by parsing simple, so initDefaults and writeElement compare
	 * against the same code.
	 */
	public static final int defaultType = XLinkType.parse("simple");
	public static final TimeSpan defaultDelay = TimeSpan.DEFAULT_VALUE.duplicate();

	private static final StringSwitchMap attributeNames = new StringSwitchMap("xlink:type", "xlink:show", "xlink:actuate", "xlink:href", "meta:delay");

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean forceCondition = false;
		// after a skipped element the reader already stands on the next node
		while (forceCondition && !reader.isEndOfElement() || reader.hasMoreChildren()) {
			forceCondition = false;
			if (reader.getNodeType() == 15 && Strings.equals(reader.getLocalName(), startName))
				break;

			if (reader.getNodeType() == 1) {
				// The switch has only a default branch, so every child element is skipped and
				// nothing from it is kept.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					default:
						forceCondition = true;
						reader.skipElement();
						break;

				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			switch (attributeNames.indexOf(reader.getName())) {
				case 0: {
					type = XLinkType.parse(reader.getAttributeValue());
					break;
				}
				case 1: {
					show = XlinkShow.parse(reader.getAttributeValue());
					break;
				}
				case 2: {
					actuate = XlinkActuate.parse(reader.getAttributeValue());
					break;
				}
				case 3: {
					href = reader.getAttributeValue();
					break;
				}
				case 4: {
					// The duration text is parsed by the base class and written into the existing
					// delay object through assignTo rather than replacing the field.
					parseDuration(reader.getAttributeValue()).assignTo(delay);
					break;
				}
			}
		}
		reader.finishAttributes();
	}

	public XlinkElement(XmlReader reader) {
		initFromReader(reader);
	}

	public XlinkElement() {
		initEmpty();
	}

	/**
	 * type starts at defaultType, and show and actuate start at 0, the same values writeElement
	 * treats as absent.
	 */
	@Override
	protected void initDefaults() {
		type = defaultType;
		show = 0;
		actuate = 0;
		defaultDelay.assignTo(delay);
	}

	@Override
	protected void initDelegates() {

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
		writer.writeStartElement(nsPrefix, localName, null);
		if (type != defaultType)
			writer.writeAttributeString("xlink:type", XLinkType.format(type));

		if (show != 0)
			writer.writeAttributeString("xlink:show", XlinkShow.format(show));

		if (actuate != 0)
			writer.writeAttributeString("xlink:actuate", XlinkActuate.format(actuate));

		if (href != null)
			writer.writeAttributeString("xlink:href", href);

		// delay is compared by value with defaultDelay, and a duplicate rather than the field
		// itself is passed to formatDuration.
		if (TimeSpan.notEquals(delay, defaultDelay))
			writer.writeAttributeString("meta:delay", formatDuration(delay.duplicate()));

		writer.writeEndElement();
	}
}
