/*
 * Reads and writes a fraction element whose numerator and denominator come from its n and d
 * attributes. No child element is kept: the switch in parseContent has only a default branch, so
 * every child is skipped. writeElement always writes both attributes back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class Ratio extends AnimationElement {
	/**
	 * Index 0 is n and index 1 is d, matching the cases in readAttributes.
	 */
	private static final NameTable FRACTION_NAMES = new NameTable("n", "d");
	private long numerator;
	/**
	 * Both fields stay 0 when their attribute is absent, because initDefaults sets nothing.
	 */
	private long denominator;

	@Override
	protected void parseContent(XmlReader reader) {
		String rootName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean skip = false;

		// runs until node type 15 with the root element's name is reached
		while ((skip && !reader.isEndElement() || reader.hasMore())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), rootName))) {
			skip = false;
			if (reader.getNodeType() != 1)
				continue;

			// Every child falls to the default branch, so the loop only steps over children until
			// this element's closing node.
			switch (FRACTION_NAMES.indexOf(reader.getName())) {
				default:
					reader.skipElement();
					skip = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveNextAttribute()) {
			String attrName = reader.getAttributeName();
			if ("xmlns".equals(attrName))
				continue;
			switch (FRACTION_NAMES.indexOf(readLocalName(reader))) {
				case 0:
					// Parsed as a 64-bit value and stored unchanged; n="3" gives 3.
					numerator = LongConverter.parseLong(reader.getAttributeValue());
					break;
				case 1:
					denominator = LongConverter.parseLong(reader.getAttributeValue());
					break;
			}
		}
		reader.finishAttributes();
	}

	public Ratio(XmlReader reader) {
		initFromReader(reader);
	}

	public Ratio() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {

	}

	@Override
	protected void initDelegates() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String rootName) {
        writer.writeStartElement(prefix, rootName, null);
        // Both attributes are written even when zero, so a new Ratio writes n and d as 0.
        writer.writeAttribute("n", LongConverter.formatLong(numerator));
        writer.writeAttribute("d", LongConverter.formatLong(denominator));
        writer.writeEndElement();
    }

	@Override
	protected void initEmptyState() {
	}

    public final long getNumerator() {
        return numerator;
    }

    public final void setNumerator(long value) {
        numerator = value;
    }

    public final void setDenominator(long value) {
        denominator = value;
    }
}
