/*
 * Reads and writes an XML element with three optional numeric attributes (by, from, to), an
 * optional p14:bounceEnd, and one cBhvr child held as an AnimateTransform. parseContent first
 * gives the attributes to readAttributes. It then walks the children up to the matching end tag,
 * building the AnimateTransform from cBhvr and skipping everything else. by, from and to are
 * stored as the attribute integer divided by 60000 and written back multiplied by 60000, so
 * "5400000" is kept as 90.0 and written as "5400000" again. NaN marks an attribute as absent, and
 * writeElement leaves out every value that is still NaN.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

public class AnimateBehaviorElement extends AnimationElement {
	/**
	 * The index in this table picks the switch case. Index 0 is matched against child local names.
	 * Indices 1 to 4 are matched against attribute names as written, prefix included, so bounceEnd
	 * is matched only when it carries the p14 prefix.
	 */
	private static final NameTable attributeNames = new NameTable(
			new String[] {
					"cBhvr",
					"by",
					"from",
					"to",
					"p14:bounceEnd"
			}
	);

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		// attributes
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		boolean isFound = false;
		// after a skip the reader already stands on the next node; node type 1 starts an element, 15 ends one
		while ((isFound && !reader.isEof()) || reader.read()) {
			// Clearing the flag here means the next pass reads again, unless this pass also ends
			// in a skip.
			isFound = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
				break;
			}
			if (reader.getNodeType() == 1) {
				// Children are matched by local name, so the prefix on cBhvr does not matter, and
				// a second cBhvr replaces the first.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: {
						// open xml names cBhvr
						behavior = new AnimateTransform(reader);
						break;
					}
					default: {
						// Any other child is skipped whole with its content, including children
						// named by, from or to, whose index falls to this default.
						reader.skip();
						isFound = true;
					}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		String attributeValue;
		// Walks every attribute; names that match no case, including cBhvr, fall through the
		// switch and are ignored.
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				// ignore xmlns attribute
				continue;
			}
			switch (attributeNames.indexOf(reader.getName())) {
				case 1: {
					// open xml names by
					attributeValue = reader.getValue();
					by = (float) (LongConverter.parseInt32(attributeValue) / 60000.0F);
					break;
				}
				case 2: {
					// open xml names from
					attributeValue = reader.getValue();
					from = (float) (LongConverter.parseInt32(attributeValue) / 60000.0F);
					break;
				}
				case 3: {
					// open xml names to
					attributeValue = reader.getValue();
					to = (float) (LongConverter.parseInt32(attributeValue) / 60000.0F);
					break;
				}
				case 4: {
					// open xml names bounceEnd; a value ending in '%' is read as a plain number
					attributeValue = reader.getValue();
					// Example: "25000" gives 25.0 and "40%" gives 40.0. writeElement multiplies by
					// 1000, so a value read from "40%" is written as "40000".
					bounceEnd = (float) (attributeValue.charAt(attributeValue.length() - 1) == '%' ?
							LongConverter.parseNumber(StringHelper.substringLength(attributeValue, 0, attributeValue.length() - 1))
							: LongConverter.parseInt32(attributeValue) / 1000.0F);
					break;
				}
			}
		}
		// Moves the reader from the last attribute back to the element node, so the caller's
		// isEmptyElement check and child reading start from the element.
		reader.moveToElement();
	}

	public AnimateBehaviorElement(XmlReader reader) {
		initFromReader(reader);
	}

	public AnimateBehaviorElement() {
		initEmpty();
	}

	/**
	 * NaN is the absent marker that writeElement tests, and a parsed attribute overwrites it.
	 */
	@Override
	protected void initDefaults() {
		by = Float.NaN;
		from = Float.NaN;
		to = Float.NaN;
		bounceEnd = Float.NaN;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
		// Gives an element built without a reader a blank behaviour, because writeElement writes
		// cBhvr without a null check.
		behavior = new AnimateTransform();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Example: by = 90.0 times 60000 is 5400000 after rounding half to even, and it is written
		// as "5400000".
		if (!FloatExtensions.isNaN(by)) {
			writer.writeAttributeString("by", LongConverter.formatInt32(TypeUtils.convert(MathUtils.roundToEven(by * 60000.0F), 14)));
		}
		if (!FloatExtensions.isNaN(from)) {
			writer.writeAttributeString("from", LongConverter.formatInt32(TypeUtils.convert(MathUtils.roundToEven(from * 60000.0F), 14)));
		}
		if (!FloatExtensions.isNaN(to)) {
			writer.writeAttributeString("to", LongConverter.formatInt32(TypeUtils.convert(MathUtils.roundToEven(to * 60000.0F), 14)));
		}
		if (!FloatExtensions.isNaN(bounceEnd)) {
			writer.writeAttributeString("p14:bounceEnd", LongConverter.formatInt32(TypeUtils.convert(MathUtils.roundToEven(bounceEnd * 1000.0F), 14)));
		}
		// cBhvr goes after all attributes, always with the p prefix, whatever prefix was passed
		// for the outer element.
		behavior.writeElement("p", writer, "cBhvr");
		writer.writeEndElement();
	}

	/**
	 * Returns the value in its divided form, or NaN when it was never read or set.
	 */
	public final float getBy() {
		return by;
	}

	public final void setBy(float value) {
		by = value;
	}

	public final float getFrom() {
		return from;
	}

	public final void setFrom(float value) {
		from = value;
	}

	public final float getTo() {
		return to;
	}

	public final void setTo(float value) {
		to = value;
	}

	public final AnimateTransform getBehavior() {
		return behavior;
	}

	/** The common behaviour data (p:cBhvr, = getBehavior), as the timeline serializer names it. */
	public final AnimateTransform getBehaviorElement() {
		return getBehavior();
	}

	//  properties
	private float by;
	private float from;
	private float to;
	private float bounceEnd;
	//  elements
	private AnimateTransform behavior;
}
