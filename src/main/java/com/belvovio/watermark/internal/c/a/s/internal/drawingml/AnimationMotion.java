package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A motion behaviour (p:animMotion, ECMA-376 Part 1, 19.5.4): its common behaviour data (p:cBhvr),
 * origin (parent, layout), path (the motion path), pathEditMode (relative, fixed), rAng (the path
 * rotation) and ptsTypes as written, and the by, from, to and rCtr points, kept as raw XML.
 */
public class AnimationMotion extends AnimationElement {
	/** The attributes, in the order they are written. */
	private static final String[] ATTRIBUTES = {"origin", "path", "pathEditMode", "rAng", "ptsTypes"};
	private static final NameTable attributeNames = new NameTable(ATTRIBUTES);
	/** Index 0 is the cBhvr child; the others are kept as raw XML, in schema order. */
	private static final NameTable childNames = new NameTable(new String[] {"cBhvr", "by", "from", "to", "rCtr"});

	private String[] attributes;
	private AnimateTransform behavior;
	private ResizableList<ChildElement> children;

	public AnimationMotion(XmlReader reader) {
		initFromReader(reader);
	}

	public AnimationMotion() {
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

	/** The motion path as written (@path: the path's commands in fractions of the slide's size). */
	public final String getPath() {
		return attributes[1];
	}

	public final void setPath(String value) {
		attributes[1] = value;
	}
}
