/*
 * Holds a 3D scene element: camera, shading, position, anchoring and style attributes, optional
 * title and description text, a list of lights, and an ordered list of nested 3D children. Each
 * nested child is wrapped together with its element name (scene, extrude, sphere, rotate or cube).
 * parseContent reads the attributes through readAttributes, then sends each child element to the
 * matching field or list by its local name; nested scenes go back through this same parser.
 * writeElement writes the attributes that are not at their defaults, then the title, the
 * description, every light, and the nested children in the order they were added.
 * addFormat3dElement, reached through the factory delegate, appends a new empty child of a named
 * kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class SceneElement extends XmlElementBase {
	private String viewReferencePoint;
	private String viewPlaneNormal;
	private String viewUp;
	private int projection;
	private String distance;
	private String focalLength;
	private long shadowSlant;
	private int shadeMode;
	private String ambientColor;
	private boolean lightingMode;
	private String positionX;
	private String positionY;
	private String width;
	private String height;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private long zIndex;
	private String drawId;
	private String layer;
	private String endCellAddress;
	private String endX;
	private String endY;
	private byte tableBackground;
	private int anchorType;
	private long anchorPageNumber;
	private String transform;
	private String captionId;
	private String title;
	private String description;
	/**
	 * Lights in document order, written after title and description.
	 */
	private GenericList<Dr3dLightElement> lights;
	/**
	 * Nested 3D children of mixed types, each paired with its element name so writeElement and
	 * addFormat3dElement can choose the concrete type.
	 */
	private GenericList<ColorChoice2> format3dElements;
	private Dr3dLightElement.LightAddDelegate addLightDelegate;
	private Dr3dLightElement.LightAppendDelegate appendLightDelegate;
	private ColorChoice2.ElementFactory format3dElementDelegate;

	/**
	 * Indices 0 to 7 are child element names: parseContent compares them with local names, and
	 * writeElement and addFormat3dElement compare them with stored element names. Indices 8 to 36
	 * are attribute names, matched by qualified name. Every case number in the four switches
	 * depends on this order.
	 */
	private static final NameTable attributeNames = new NameTable(new String[]{
		"title", "desc", "light", "scene", "extrude", "sphere", "rotate", "cube",
		"dr3d:vrp", "dr3d:vpn", "dr3d:vup",
		"dr3d:projection", "dr3d:distance",
		"dr3d:focal-length", "dr3d:shadow-slant",
		"dr3d:shade-mode", "dr3d:ambient-color",
		"dr3d:lighting-mode", "svg:x",
		"svg:y", "svg:width", "svg:height",
		"draw:style-name", "draw:class-names",
		"presentation:style-name", "presentation:class-names",
		"draw:z-index", "draw:id", "draw:layer",
		"table:end-cell-address", "table:end-x",
		"table:end-y", "table:table-background",
		"text:anchor-type", "text:anchor-page-number",
		"dr3d:transform", "draw:caption-id"
	});

	@Override
	protected void parseContent(XmlReader reader) {
		// Captured before the attribute walk so the loop can stop at this element's own end tag,
		// and not at a nested scene's.
		String parent = reader.getName();
		readAttributes(reader);

		// An empty scene has no children and no end tag, so the loop must not run.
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
			switch (attributeNames.indexOf(reader.getLocalName())) {
				case 0: {
					// readString takes the element's text. If the title element is not empty, the
					// inner loop keeps reading and appending each further readString result until
					// the reader rests on an end element node.
					title = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						title = StringHelper.concat(title, reader.readString());
					}
					continue;
				}
				case 1: {
					// Collects the desc text the same way as the title.
					description = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						description = StringHelper.concat(description, reader.readString());
					}
					continue;
				}
				case 2: {
					// The light constructor reads its own subtree before being added to the list.
					Dr3dLightElement element = new Dr3dLightElement(reader);
					lights.addItem(element);
					continue;
				}
				case 3: {
					// A nested scene is parsed recursively through this same class. The stored
					// name scene later maps back to index 3 in writeElement.
					SceneElement element = new SceneElement(reader);
					format3dElements.addItem(ColorChoice2.create("scene", element));
					continue;
				}
				case 4: {
					DrawPathElement element = new DrawPathElement(reader);
					format3dElements.addItem(ColorChoice2.create("extrude", element));
					continue;
				}
				case 5: {
					SphereElement element = new SphereElement(reader);
					format3dElements.addItem(ColorChoice2.create("sphere", element));
					continue;
				}
				case 6: {
					DrawGeometryElement element = new DrawGeometryElement(reader);
					format3dElements.addItem(ColorChoice2.create("rotate", element));
					continue;
				}
				case 7: {
					DrawShapeProperties element = new DrawShapeProperties(reader);
					format3dElements.addItem(ColorChoice2.create("cube", element));
					continue;
				}
				default: {
					// Unknown children are skipped together with their descendants.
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
			// Child names 0 to 7 never match an attribute case, so they are ignored here like any
			// unknown name.
			switch (attributeNames.indexOf(qualifiedName(reader))) {
				case 8: {
					viewReferencePoint = reader.getValue();
					continue;
				}
				case 9: {
					viewPlaneNormal = reader.getValue();
					continue;
				}
				case 10: {
					viewUp = reader.getValue();
					continue;
				}
				case 11: {
					projection = ProjectionMode.fromString(reader.getValue());
					continue;
				}
				case 12: {
					distance = reader.getValue();
					continue;
				}
				case 13: {
					focalLength = reader.getValue();
					continue;
				}
				case 14: {
					// Masking with 0xffffffffL keeps the low 32 bits as a non-negative long from 0
					// to 4294967295. This matches the unset marker set in initDefaults.
					shadowSlant = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
					continue;
				}
				case 15: {
					shadeMode = ShadeMode.fromString(reader.getValue());
					continue;
				}
				case 16: {
					ambientColor = reader.getValue();
					continue;
				}
				case 17: {
					lightingMode = LongConverter.toBoolean(reader.getValue());
					continue;
				}
				case 18: {
					positionX = reader.getValue();
					continue;
				}
				case 19: {
					positionY = reader.getValue();
					continue;
				}
				case 20: {
					width = reader.getValue();
					continue;
				}
				case 21: {
					height = reader.getValue();
					continue;
				}
				case 22: {
					styleName = reader.getValue();
					continue;
				}
				case 23: {
					classNames = reader.getValue();
					continue;
				}
				case 24: {
					presentationStyleName = reader.getValue();
					continue;
				}
				case 25: {
					presentationClassNames = reader.getValue();
					continue;
				}
				case 26: {
					zIndex = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
					continue;
				}
				case 27: {
					drawId = reader.getValue();
					continue;
				}
				case 28: {
					layer = reader.getValue();
					continue;
				}
				case 29: {
					endCellAddress = reader.getValue();
					continue;
				}
				case 30: {
					endX = reader.getValue();
					continue;
				}
				case 31: {
					endY = reader.getValue();
					continue;
				}
				case 32: {
					// Kept as a byte so that -1 can stand for an absent attribute, distinct from
					// any parsed value.
					tableBackground = parseBoolean(reader.getValue());
					continue;
				}
				case 33: {
					anchorType = AnchorType.fromString(reader.getValue());
					continue;
				}
				case 34: {
					anchorPageNumber = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
					continue;
				}
				case 35: {
					transform = reader.getValue();
					continue;
				}
				case 36: {
					captionId = reader.getValue();
					continue;
				}
				default: {
					continue;
				}
			}
		}
		// Returns the reader to the element so isEmptyElement and the child loop act on it and not
		// on its last attribute.
		reader.moveToElement();
	}

	public SceneElement(XmlReader reader) {
		initFromReader(reader);
	}

	public SceneElement() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		projection = 0;
		// 0xffffffffL marks shadowSlant, zIndex and anchorPageNumber as unset, and writeElement
		// skips any of the three equal to it. For example, draw:z-index="3" parses to 3 and is
		// written, while a missing z-index stays 4294967295 and is left out. A parsed 4294967295
		// is likewise left out.
		shadowSlant = 0xffffffffL;
		shadeMode = 0;
		zIndex = 0xffffffffL;
		// -1 means no table-background attribute. writeElement writes it only when set: true for
		// 1, false for any other value.
		tableBackground = (byte) -1;
		anchorType = 0;
		anchorPageNumber = 0xffffffffL;
		// parseContent, writeElement and addFormat3dElement all use both lists without null
		// checks.
		lights = new GenericList<Dr3dLightElement>();
		format3dElements = new GenericList<ColorChoice2>();
	}

	@Override
	protected void initDelegates() {
		// The two light delegates only return fixed identifier strings. The format3d factory below
		// also creates elements.
		addLightDelegate = new Dr3dLightElement.LightAddDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdr3d_CT_SceneElementData.AddLightInternal()";
			}
		};
		appendLightDelegate = new Dr3dLightElement.LightAppendDelegate() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdr3d_CT_SceneElementData.AppendLightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdr3d_CT_LightElementData)";
			}
		};
		format3dElementDelegate = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdr3d_CT_SceneElementData.AddFormat3DElementInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String name) {
				// Routes to addFormat3dElement, which both builds the child and appends it to
				// format3dElements.
				return addFormat3dElement(name);
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (viewReferencePoint != null) {
			writer.writeAttributeString("dr3d:vrp", viewReferencePoint);
		}
		if (viewPlaneNormal != null) {
			writer.writeAttributeString("dr3d:vpn", viewPlaneNormal);
		}
		if (viewUp != null) {
			writer.writeAttributeString("dr3d:vup", viewUp);
		}
		if (projection != 0) {
			writer.writeAttributeString("dr3d:projection", ProjectionMode.toString(projection));
		}
		if (distance != null) {
			writer.writeAttributeString("dr3d:distance", distance);
		}
		if (focalLength != null) {
			writer.writeAttributeString("dr3d:focal-length", focalLength);
		}
		if ((shadowSlant & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttributeString("dr3d:shadow-slant", LongConverter.toString(shadowSlant));
		}
		if (shadeMode != 0) {
			writer.writeAttributeString("dr3d:shade-mode", ShadeMode.toString(shadeMode));
		}
		if (ambientColor != null) {
			writer.writeAttributeString("dr3d:ambient-color", ambientColor);
		}
		// Written on every call, as false when the attribute was never read.
		writer.writeAttributeString("dr3d:lighting-mode", lightingMode ? "true" : "false");
		if (positionX != null) {
			writer.writeAttributeString("svg:x", positionX);
		}
		if (positionY != null) {
			writer.writeAttributeString("svg:y", positionY);
		}
		if (width != null) {
			writer.writeAttributeString("svg:width", width);
		}
		if (height != null) {
			writer.writeAttributeString("svg:height", height);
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
		if ((zIndex & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttributeString("draw:z-index", LongConverter.toString(zIndex));
		}
		if (drawId != null) {
			writer.writeAttributeString("draw:id", drawId);
		}
		if (layer != null) {
			writer.writeAttributeString("draw:layer", layer);
		}
		if (endCellAddress != null) {
			writer.writeAttributeString("table:end-cell-address", endCellAddress);
		}
		if (endX != null) {
			writer.writeAttributeString("table:end-x", endX);
		}
		if (endY != null) {
			writer.writeAttributeString("table:end-y", endY);
		}
		if (tableBackground != (byte) -1) {
			writer.writeAttributeString("table:table-background", tableBackground == 1 ? "true" : "false");
		}
		if (anchorType != 0) {
			writer.writeAttributeString("text:anchor-type", AnchorType.toString(anchorType));
		}
		if ((anchorPageNumber & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttributeString("text:anchor-page-number", LongConverter.toString(anchorPageNumber));
		}
		if (transform != null) {
			writer.writeAttributeString("dr3d:transform", transform);
		}
		if (captionId != null) {
			writer.writeAttributeString("draw:caption-id", captionId);
		}
		if (title != null) {
			// Title and description are written as svg child elements before lights and nested 3D
			// children, whatever their order was in the input.
			writeTextElement("svg", writer, "title", title, false);
		}
		if (description != null) {
			writeTextElement("svg", writer, "desc", description, false);
		}

		// Each iterator is disposed in finally when it implements Disposable, even if writing a
		// child throws.
		Iterator<Dr3dLightElement> lightIterator = lights.getEnumerator();
		try {
			while (lightIterator.hasNext()) {
				Dr3dLightElement current = lightIterator.next();
				current.writeElement("dr3d", writer, "light");
			}
		} finally {
			if (TypeUtils.isInstanceOf(lightIterator, Disposable.class)) {
				((Disposable) lightIterator).dispose();
			}
		}

		Iterator<ColorChoice2> elementIterator = format3dElements.getEnumerator();
		try {
			while (elementIterator.hasNext()) {
				ColorChoice2 current = elementIterator.next();
				// The stored element name picks the cast, and a name outside 3 to 7 is passed over
				// without output. For example, an item stored as sphere maps to index 5, so its
				// SphereElement writes itself as dr3d:sphere.
				switch (attributeNames.indexOf(current.getElementName())) {
					case 3: {
						((SceneElement) current.getValue()).writeElement("dr3d", writer, current.getElementName());
						continue;
					}
					case 4: {
						((DrawPathElement) current.getValue()).writeElement("dr3d", writer, current.getElementName());
						continue;
					}
					case 5: {
						((SphereElement) current.getValue()).writeElement("dr3d", writer, current.getElementName());
						continue;
					}
					case 6: {
						((DrawGeometryElement) current.getValue()).writeElement("dr3d", writer, current.getElementName());
						continue;
					}
					case 7: {
						((DrawShapeProperties) current.getValue()).writeElement("dr3d", writer, current.getElementName());
						continue;
					}
					default: {
						continue;
					}
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(elementIterator, Disposable.class)) {
				((Disposable) elementIterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	private ColorChoice2 addFormat3dElement(String name) {
		ColorChoice2 element;
		// Only indices 3 to 7 build elements. Any other name, including title, desc and light,
		// throws BaseException with the name in its message. For example, cube maps to 7 and
		// yields an empty DrawShapeProperties wrapped as cube.
		switch (attributeNames.indexOf(name)) {
			case 3: {
				element = ColorChoice2.create("scene", new SceneElement());
				break;
			}
			case 4: {
				element = ColorChoice2.create("extrude", new DrawPathElement());
				break;
			}
			case 5: {
				element = ColorChoice2.create("sphere", new SphereElement());
				break;
			}
			case 6: {
				element = ColorChoice2.create("rotate", new DrawGeometryElement());
				break;
			}
			case 7: {
				element = ColorChoice2.create("cube", new DrawShapeProperties());
				break;
			}
			default: {
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
			}
		}
		// Appended after the existing children, so the new element is written last; it is returned
		// so the caller can fill it in.
		format3dElements.addItem(element);
		return element;
	}
}
