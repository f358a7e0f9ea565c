/*
 * Holds a linked frame element: its xlink and office attributes plus one nested frame child, read
 * from an XML reader and written back. parseContent first captures the element name and lets
 * readAttributes fill the fields. It then walks the child nodes until the matching end tag,
 * building a DrawFrameElement from each child whose local name is frame and skipping every other
 * child. writeElement emits href, the other attributes that differ from their defaults, and then
 * the child under the draw prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class FrameElement extends XmlElementBase {
	private String href;
	private int linkType;
	private int actuate;
	private String targetFrameName;
	private int show;
	private String name;
	private String title;
	private boolean serverMap;
	private DrawFrameElement imageElement;

	/**
	 * Parsed once when the class loads. initDefaults uses it as the default, and writeElement
	 * leaves xlink:type out whenever the value equals it.
	 */
	public static final int simpleType = XLinkType.fromString("simple");

	/**
	 * Index 0 is the child element name, matched by local name in parseContent. Indices 1 to 8 are
	 * attribute names, matched by qualified name in readAttributes. The case numbers in both
	 * switches depend on this order.
	 */
	private static final NameTable attributeNames = new NameTable(new String[]{
		"frame", "xlink:href", "xlink:type",
		"xlink:actuate", "office:target-frame-name",
		"xlink:show", "office:name",
		"office:title", "office:server-map"
	});

	@Override
	protected void parseContent(XmlReader reader) {
		// Taken before the attribute walk so the loop below can recognise this element's own end
		// tag.
		String parent = reader.getName();
		readAttributes(reader);

		// An empty element has no children and no end tag, so reading on would consume nodes that
		// belong to the parent.
		if (reader.isEmptyElement()) {
			return;
		}

		// after skip() the reader is already on the next node, so no read() is needed
		boolean full = false;
		// Ends on this element's matching end tag, or when read() returns false at the end of
		// input.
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
			switch (attributeNames.indexOf(reader.getLocalName())) {
				case 0: {
					// The child constructor reads the frame subtree. A later frame child replaces
					// an earlier one.
					imageElement = new DrawFrameElement(reader);
					continue;
				}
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
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Names outside 1 to 8 fall to the default and are ignored, including frame at index
			// 0.
			switch (attributeNames.indexOf(qualifiedName(reader))) {
				case 1: {
					href = reader.getValue();
					continue;
				}
				case 2: {
					linkType = XLinkType.fromString(reader.getValue());
					continue;
				}
				case 3: {
					actuate = XlinkActuateConverter.fromString(reader.getValue());
					continue;
				}
				case 4: {
					targetFrameName = reader.getValue();
					continue;
				}
				case 5: {
					show = XlinkShowConverter.fromString(reader.getValue());
					continue;
				}
				case 6: {
					name = reader.getValue();
					continue;
				}
				case 7: {
					title = reader.getValue();
					continue;
				}
				case 8: {
					serverMap = LongConverter.toBoolean(reader.getValue());
					continue;
				}
				default: {
					continue;
				}
			}
		}
		// Moves the reader from the last attribute back to the element, so isEmptyElement and read
		// in parseContent act on the element itself.
		reader.moveToElement();
	}

	public FrameElement(XmlReader reader) {
		initFromReader(reader);
	}

	public FrameElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		linkType = simpleType;
		actuate = 0;
		show = 0;
		serverMap = false;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
		// Gives a frame built with the empty constructor a child, because writeElement writes
		// imageElement without checking for null.
		imageElement = new DrawFrameElement();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttributeString("xlink:href", href);
		// For example, a parsed xlink:type of simple equals simpleType and is not written. Any
		// other value is written back through the converter.
		if (linkType != simpleType) {
			writer.writeAttributeString("xlink:type", XLinkType.toString(linkType));
		}
		if (actuate != 0) {
			writer.writeAttributeString("xlink:actuate", XlinkActuateConverter.toString(actuate));
		}
		if (targetFrameName != null) {
			writer.writeAttributeString("office:target-frame-name", targetFrameName);
		}
		if (show != 0) {
			writer.writeAttributeString("xlink:show", XlinkShowConverter.toString(show));
		}
		if (name != null) {
			writer.writeAttributeString("office:name", name);
		}
		if (title != null) {
			writer.writeAttributeString("office:title", title);
		}
		if (serverMap) {
			writer.writeAttributeString("office:server-map", serverMap ? "true" : "false");
		}
		imageElement.writeElement("draw", writer, "frame");
		writer.writeEndElement();
	}
}
