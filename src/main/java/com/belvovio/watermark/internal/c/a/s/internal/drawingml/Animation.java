package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * An animate behaviour (p:anim, ECMA-376 Part 1, 19.5.1): its common behaviour data (p:cBhvr), the
 * by, from and to values, calcmode (discrete, lin, fmla) and valueType (str, num, clr) as written,
 * and its time-animated value list (p:tavLst), kept as raw XML.
 */
public class Animation extends AnimationElement {
	/** The attributes, in the order they are written. */
	private static final String[] ATTRIBUTES = {"by", "from", "to", "calcmode", "valueType"};
	private static final NameTable attributeNames = new NameTable(ATTRIBUTES);
	/** Index 0 is the cBhvr child; the others are kept as raw XML, in schema order. */
	private static final NameTable childNames = new NameTable(new String[] {"cBhvr", "tavLst"});

	private String[] attributes;
	private AnimateTransform behavior;
	private ResizableList<ChildElement> children;

	public Animation(XmlReader reader) {
		initFromReader(reader);
	}

	public Animation() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		attributes = new String[ATTRIBUTES.length];
		children = new ResizableList<ChildElement>();
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
		// cBhvr is required: an empty element gets one.
		behavior = new AnimateTransform();
	}

	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			int index = attributeNames.indexOf(readLocalName(reader));
			if (index >= 0) {
				attributes[index] = reader.getValue();
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean isFound = false;
		// after a skip or a raw read the reader already stands on the next node
		while ((isFound && !reader.isEof()) || reader.read()) {
			isFound = false;
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
				break;
			}
			if (reader.getNodeType() == 1) {
				int index = childNames.indexOf(reader.getLocalName());
				if (index == 0) {
					behavior = new AnimateTransform(reader);
				} else if (index > 0) {
					children.addItem(new ChildElement(reader));
					isFound = true;
				} else {
					reader.skip();
					isFound = true;
				}
			}
		}
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		for (int i = 0; i < attributes.length; i++) {
			if (attributes[i] != null) {
				writer.writeAttributeString(ATTRIBUTES[i], attributes[i]);
			}
		}
		behavior.writeElement("p", writer, "cBhvr");
		for (int i = 0; i < children.size(); i++) {
			children.get_Item(i).writeElement("p", writer, null);
		}
		writer.writeEndElement();
	}

	/** The common behaviour data (p:cBhvr). */
	public final AnimateTransform getBehavior() {
		return behavior;
	}

	/** The by value as written (@by); null where it is not given. */
	public final String getBy() {
		return attributes[0];
	}

	public final void setBy(String value) {
		attributes[0] = value;
	}

	/** The from value as written (@from); null where it is not given. */
	public final String getFrom() {
		return attributes[1];
	}

	public final void setFrom(String value) {
		attributes[1] = value;
	}

	/** The to value as written (@to); null where it is not given. */
	public final String getTo() {
		return attributes[2];
	}

	public final void setTo(String value) {
		attributes[2] = value;
	}

	/** The calculation mode as written (@calcmode: discrete, lin, fmla); null where not given. */
	public final String getCalcMode() {
		return attributes[3];
	}

	public final void setCalcMode(String value) {
		attributes[3] = value;
	}

	/** The value type as written (@valueType: str, num, clr); null where not given. */
	public final String getValueType() {
		return attributes[4];
	}

	public final void setValueType(String value) {
		attributes[4] = value;
	}

	/** The children after p:cBhvr kept as raw XML (p:tavLst), in schema order. */
	public final ResizableList<ChildElement> getRawChildren() {
		return children;
	}
}
