/*
 * Reads and writes one XML element that holds an optional type attribute, an optional cmd
 * attribute and a nested cBhvr child stored as an AnimateTransform. parseContent reads the
 * attributes first. It then walks the child nodes up to the matching end tag, builds the
 * AnimateTransform from a cBhvr child and skips any other child. writeElement writes the
 * attributes that are set and then always writes the child, so commonBehavior must be non-null by
 * then; initEmptyState supplies one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AnimationBehavior extends XmlElementBase {
	private byte type;
	private String cmd;
	private AnimateTransform commonBehavior;
	private static final NameTable ATTRIBUTE_NAMES;
	static {
		ATTRIBUTE_NAMES = new NameTable("cBhvr", "type", "cmd");
	}

	@Override
	protected void parseContent(XmlReader reader) {
		String name = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement()) {
			return;
		}

		boolean skipRead = false;
		// After a pass that called reader.skip, skipRead short-circuits this condition, so the
		// node where skip stopped is examined without calling hasNext unless isEnd reports the
		// end.
		while ((skipRead && !reader.isEnd()) || reader.hasNext()) {
			// stop at the end tag of this element
			if (reader.getNodeType() == 15 &&
					StringHelper.equals(reader.getName(), name)) {
				break;
			}
			skipRead = false;

			if (reader.getNodeType() == 1) {
				// Only index 0 (cBhvr) has a case here; children named type or cmd fall to the
				// default branch and are skipped.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					commonBehavior = new AnimateTransform(reader);
					break;
				default:
					reader.skip();
					skipRead = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			// Unknown attribute names match no case and are ignored; type is converted by
			// BehaviorTypeConverter while cmd is kept as the raw string.
			switch (ATTRIBUTE_NAMES.indexOf(readLocalName(reader))) {
			case 1:
				type = BehaviorTypeConverter.parse(reader.getAttributeValue());
				break;
			case 2:
				cmd = reader.getAttributeValue();
				break;
			}
		}

		reader.closeAttributes();
	}

	public AnimationBehavior(XmlReader reader) {
		initFromReader(reader);
	}

	public AnimationBehavior() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// -1 marks the type as not set
		type = -1;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
		commonBehavior = new AnimateTransform();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localNameOverride) {
		writer.writeStartElement(prefix, localNameOverride, null);
		// Attributes still at their defaults (-1 for type, null for cmd) are left out of the
		// output.
		if (type != -1) {
			writer.writeAttributeString("type", BehaviorTypeConverter.format(type));
		}
		if (cmd != null) {
			writer.writeAttributeString("cmd", cmd);
		}
		commonBehavior.writeElement("p", writer, "cBhvr");
		writer.writeEndElement();
	}

	public final byte getType() {
		return type;
	}

	public final void setType(byte value) {
		type = value;
	}

	public final String getCmd() {
		return cmd;
	}

	public final void setCmd(String value) {
		cmd = value;
	}

	public final AnimateTransform getCommonBehavior() {
		return commonBehavior;
	}

	/** The common behaviour data (p:cBhvr, = getCommonBehavior), as the timeline serializer names it. */
	public final AnimateTransform getBehavior() {
		return getCommonBehavior();
	}
}
