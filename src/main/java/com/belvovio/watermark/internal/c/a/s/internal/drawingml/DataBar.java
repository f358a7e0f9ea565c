/*
 * Models a data-bar element with minLength, maxLength and showValue attributes plus cfvo and color
 * children. One name table serves both lookups: indices 0–1 are child elements handled in
 * parseContent, and 2–4 are attributes handled in readAttributes. initDefaults sets 10, 90 and
 * true, and writeElement omits any attribute that still equals its default. writeElement
 * dereferences the first two cfvo entries and the color, so these must exist, which initEmptyState
 * provides for a new instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DataBar extends XmlElementBase {
	/**
	 * Held as a 32-bit unsigned quantity in a long, and the parse step keeps only the low 32 bits.
	 */
	private long minLength;
	private long maxLength;
	private boolean showValue;
	private ResizableList<Cfvo> cfvos;
	private ColorValue color;
	/**
	 * Shared by parseContent and readAttributes, and each reacts only to its own index range, so
	 * an attribute named cfvo or a child named minLength falls to the default branch.
	 */
	private static final NameTable attributeNames = new NameTable("cfvo", "color", "minLength", "maxLength", "showValue");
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
				switch(attributeNames.indexOf(reader.getLocalName())) {
				case 0:
				{
					// Every cfvo child is appended, but writeElement later writes only entries 0
					// and 1.
					Cfvo cfvo = new Cfvo(reader);
					cfvos.addItem(cfvo);
					break;
				}
				case 1:
				{
					// A later color child replaces an earlier one, so only the last is kept.
					color = new ColorValue(reader);
					break;
				}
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
			switch(attributeNames.indexOf(readLocalName(reader))) {
			case 2:
			{
				// The mask keeps the low 32 bits, e.g. a parsed 4294967306 becomes 10.
				minLength = LongConverter.parseUnsignedLong(reader.getAttributeValue()) &0xffffffffL;
				break;
			}
			case 3:
			{
				maxLength = LongConverter.parseUnsignedLong(reader.getAttributeValue()) &0xffffffffL;
				break;
			}
			case 4:
			{
				showValue = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			}
			default:
			{
				break;
			}
			}
		}
		// Returns the reader from the last attribute to the element node, so the isEmptyElement
		// test in parseContent sees the element.
		reader.moveToElement();
	}

	public DataBar(XmlReader reader) {
		initFromReader(reader);
	}

	public DataBar() {
		initNew();
	}

	@Override
	protected void initDefaults() {
		minLength = 10L;
		maxLength = 90L;
		showValue = true;
		cfvos = new ResizableList<Cfvo>();
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
		// Two placeholder cfvo entries and a color give writeElement the items it dereferences
		// unconditionally.
		cfvos.addItem(new Cfvo());
		cfvos.addItem(new Cfvo());
		color = new ColorValue();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Example: a minLength of 10 is omitted, while 20 is written as "20".
		if ((minLength&0xffffffffL) != 10L)
			writer.writeAttribute("minLength", LongConverter.formatUnsignedLong(minLength));
		if ((maxLength&0xffffffffL) != 90L)
			writer.writeAttribute("maxLength", LongConverter.formatUnsignedLong(maxLength));
		// The attribute is written only when false, so its value here is always "0".
		if (!showValue)
			writer.writeAttribute("showValue", showValue ? "1" : "0");
		(getFirstCfvo()).writeElement("ssml", writer, "cfvo");
		(getSecondCfvo()).writeElement("ssml", writer, "cfvo");
		(color).writeElement("ssml", writer, "color");
		writer.writeEndElement();
	}

	public final Cfvo getFirstCfvo() {
		// Index 0 of cfvos, so the list must hold an entry there.
		return cfvos.get_Item(0);
	}

	public final Cfvo getSecondCfvo() {
		return cfvos.get_Item(1);
	}

	public abstract static class AppendDelegate extends Delegate {
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
