/*
 * Holds a sphere element from a 3D scene: center, size, z-index, id, layer, style, class and
 * transform attributes, all kept as strings except the z-index. parseContent fills the fields
 * through readAttributes and then skips every child element, because its name switch has only a
 * default case. writeElement writes back each attribute that is set and produces no children.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SphereElement extends XmlElementBase {
	private String center;
	private String size;
	private long zIndex;
	private String drawId;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;

	/**
	 * Holds attribute names only. The case numbers in readAttributes follow this order, and no
	 * entry matches a child element.
	 */
	private static final NameTable attributeNames = new NameTable(new String[]{
		"dr3d:center", "dr3d:size",
		"draw:z-index", "draw:id", "draw:layer",
		"draw:style-name", "draw:class-names",
		"presentation:style-name",
		"presentation:class-names",
		"dr3d:transform"
	});

	@Override
	protected void parseContent(XmlReader reader) {
		// Taken before the attribute walk so the skip loop can stop at this element's own end tag.
		String parent = reader.getName();
		readAttributes(reader);

		// An empty sphere has no end tag, so the loop would otherwise read into the parent's
		// nodes.
		if (reader.isEmptyElement()) {
			return;
		}

		// after skip() the reader is already on the next node, so no read() is needed
		boolean full = false;
		// Ends on the matching end tag, or when read() returns false.
		while (full && !reader.isEOF() || reader.read()) {
			// 15: end element node
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), parent)) {
				break;
			}
			full = false;
			// 1: element node
			if (reader.getNodeType() != 1) {
				continue;
			}
			// Every child element reaches the default branch and is skipped with its whole
			// subtree.
			switch (attributeNames.indexOf(reader.getName())) {
				default: {
					reader.skip();
					full = true;
					continue;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			// Namespace declarations are not stored.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			switch (attributeNames.indexOf(qualifiedName(reader))) {
				case 0: {
					center = reader.getValue();
					continue;
				}
				case 1: {
					size = reader.getValue();
					continue;
				}
				case 2: {
					// The mask keeps the low 32 bits, from 0 to 4294967295, comparable with the
					// unset marker from initDefaults.
					zIndex = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
					continue;
				}
				case 3: {
					drawId = reader.getValue();
					continue;
				}
				case 4: {
					layer = reader.getValue();
					continue;
				}
				case 5: {
					styleName = reader.getValue();
					continue;
				}
				case 6: {
					classNames = reader.getValue();
					continue;
				}
				case 7: {
					presentationStyleName = reader.getValue();
					continue;
				}
				case 8: {
					presentationClassNames = reader.getValue();
					continue;
				}
				case 9: {
					transform = reader.getValue();
					continue;
				}
				default: {
					continue;
				}
			}
		}
		// Moves the reader back to the element so isEmptyElement in parseContent checks the
		// element and not its last attribute.
		reader.moveToElement();
	}

	public SphereElement(XmlReader reader) {
		initFromReader(reader);
	}

	public SphereElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// Marks the z-index as unset. writeElement compares against this value and omits the
		// attribute, so a parsed 4294967295 is omitted as well.
		zIndex = 0xffffffffL;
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
		if (center != null) {
			writer.writeAttributeString("dr3d:center", center);
		}
		if (size != null) {
			writer.writeAttributeString("dr3d:size", size);
		}
		// For example, draw:z-index="7" parses to 7 and is written back through
		// LongConverter.toString.
		if ((zIndex & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttributeString("draw:z-index", LongConverter.toString(zIndex));
		}
		if (drawId != null) {
			writer.writeAttributeString("draw:id", drawId);
		}
		if (layer != null) {
			writer.writeAttributeString("draw:layer", layer);
		}
		if (styleName != null) {
			writer.writeAttributeString("draw:style-name", styleName);
		}
		if (classNames != null) {
			writer.writeAttributeString("draw:class-names", classNames);
		}
		if (presentationStyleName != null) {
			writer.writeAttributeString("presentation:style-name", presentationStyleName);
		}
		if (presentationClassNames != null) {
			writer.writeAttributeString("presentation:class-names", presentationClassNames);
		}
		// A null attribute is omitted, so an empty-constructed sphere writes only its start and
		// end tags.
		if (transform != null) {
			writer.writeAttributeString("dr3d:transform", transform);
		}
		writer.writeEndElement();
	}
}
