/*
 * Reads and writes a VML fill element with twenty-seven attributes and one optional o:fill child.
 * Text attributes are kept as raw strings, where null means absent. Enumerated and boolean
 * attributes are converted to ints by FillType, BooleanConverter, ImageAspect, FillMethod and
 * IntConverter, where 0 means absent. readAttributes fills the fields, parseContent stores the one
 * known child, and writeElement emits each present attribute in a fixed order followed by the
 * child. One StringSwitchMap indexes both the child name (0) and the attribute names (1–27).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;

public class VmlFill2 extends XmlElementBase {
	private String id;
	private int type;
	private int on;
	private String color;
	private String opacity;
	private String color2;
	private String src;
	private String href;
	private String altHref;
	private String size;
	private String origin;
	private String position;
	private int aspect;
	private String colors;
	private String angle;
	private int alignShape;
	private String focus;
	private String focusSize;
	private String focusPosition;
	private int method;
	private int detectMouseClick;
	private String title;
	private String opacity2;
	private int recolor;
	private int rotate;
	private String rId;
	private String relId;
	private ExtTypeElement fill;
	private ExtTypeElement.ExtTypeHandler fillAdder;
	private ExtTypeElement.ExtTypeBase fillSetter;


	@Override
	protected void parseContent(XmlReader reader) {
		String outerElementName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean spinOnce = false;
		while ((spinOnce && !reader.isEndOfElement()) || reader.hasMoreChildren()) {
			spinOnce = false;
			// node type 15 with the outer name closes this element
			if (reader.getNodeType() == 15 && StringExtensions.equals(
				reader.getName(), outerElementName))
				break;

			// node type 1 starts a child element
			if (reader.getNodeType() == 1) {
				// Child names are matched by local name, so fill under any prefix lands on index
				// 0; a child whose local name equals an attribute entry such as id gets index 1
				// and is skipped.
				switch (childNames.getIndex(reader.getLocalName())) {
					case 0:
						// A second fill child replaces the first.
						fill = new ExtTypeElement(reader);
						break;

					default:
						reader.skip();
						spinOnce = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;

			// Attributes are looked up by getName, and the map entries for namespaced attributes
			// include their prefix (o:href is index 8), so they match only when the name the
			// reader reports carries that same prefix; an attribute named fill maps to 0, which
			// has no case, and is ignored.
			switch (childNames.getIndex(reader.getName())) {
				case 1:
					id = reader.getAttributeValue();
					break;

				case 2:
					type = FillType.parse(reader.getAttributeValue());
					break;

				case 3:
					// Whatever BooleanConverter.parse returns is stored as is; a result of 0 looks
					// the same as a missing attribute to writeElement, so the attribute is not
					// written back.
					on = BooleanConverter.parse(reader.getAttributeValue());
					break;

				case 4:
					color = reader.getAttributeValue();
					break;

				case 5:
					opacity = reader.getAttributeValue();
					break;

				case 6:
					color2 = reader.getAttributeValue();
					break;

				case 7:
					src = reader.getAttributeValue();
					break;

				case 8:
					href = reader.getAttributeValue();
					break;

				case 9:
					altHref = reader.getAttributeValue();
					break;

				case 10:
					size = reader.getAttributeValue();
					break;

				case 11:
					origin = reader.getAttributeValue();
					break;

				case 12:
					position = reader.getAttributeValue();
					break;

				case 13:
					aspect = ImageAspect.parse(reader.getAttributeValue());
					break;

				case 14:
					colors = reader.getAttributeValue();
					break;

				case 15:
					angle = reader.getAttributeValue();
					break;

				case 16:
					alignShape = BooleanConverter.parse(reader.getAttributeValue());
					break;

				case 17:
					focus = reader.getAttributeValue();
					break;

				case 18:
					focusSize = reader.getAttributeValue();
					break;

				case 19:
					focusPosition = reader.getAttributeValue();
					break;

				case 20:
					method = FillMethod.parse(reader.getAttributeValue());
					break;

				case 21:
					// detectMouseClick is parsed as an integer, not a boolean; a parsed value of 0
					// is dropped on write like the other int fields.
					detectMouseClick = IntConverter.parse(reader.getAttributeValue());
					break;

				case 22:
					title = reader.getAttributeValue();
					break;

				case 23:
					opacity2 = reader.getAttributeValue();
					break;

				case 24:
					recolor = BooleanConverter.parse(reader.getAttributeValue());
					break;

				case 25:
					rotate = BooleanConverter.parse(reader.getAttributeValue());
					break;

				case 26:
					rId = reader.getAttributeValue();
					break;

				case 27:
					relId = reader.getAttributeValue();
					break;
			}
		}

		reader.moveToElement();
	}

	public VmlFill2(XmlReader reader) {
		initFromReader(reader);
	}

	public VmlFill2() {
		initEmpty();
	}

	@Override
	protected void initDefaults() {
		// 0 is the absent marker for every int field, and writeElement tests each of them against
		// 0, so with these defaults an empty VmlFill2 writes no enumerated or boolean attributes.
		type = 0;
		on = 0;
		aspect = 0;
		alignShape = 0;
		method = 0;
		detectMouseClick = 0;
		recolor = 0;
		rotate = 0;
	}

	@Override
	protected void initDelegates() {
		// Both fill delegates override only getDelegateId and return an identifier string; they do
		// not touch the fill field.
		fillAdder = new ExtTypeElement.ExtTypeHandler() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FillElementData.AddFillInternal()";
			}
		};

		fillSetter = new ExtTypeElement.ExtTypeBase() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_FillElementData.SetFillInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_FillElementData)";
			}
		};
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String propName) {
		// The outer element uses the caller's prefix with a null namespace, while o and r
		// attributes are written with the prefix inside the name passed to writeAttributeString,
		// for example o:href.
		writer.writeStartElement(prefix, propName, null);

		// Attributes go out in the same order as the childNames entries, each only when set;
		// string fields are tested only for null, so an empty string is still written.
		if (this.id != null)
			writer.writeAttributeString("id", this.id);
		if (this.type != 0)
			writer.writeAttributeString("type", FillType.format(this.type));
		if (this.on != 0)
			writer.writeAttributeString("on", BooleanConverter.format(this.on));
		if (this.color != null)
			writer.writeAttributeString("color", this.color);
		if (this.opacity != null)
			writer.writeAttributeString("opacity", this.opacity);
		if (this.color2 != null)
			writer.writeAttributeString("color2", this.color2);
		if (this.src != null)
			writer.writeAttributeString("src", this.src);
		if (this.href != null)
			writer.writeAttributeString("o:href", this.href);
		if (this.altHref != null)
			writer.writeAttributeString("o:althref", this.altHref);
		if (this.size != null)
			writer.writeAttributeString("size", this.size);
		if (this.origin != null)
			writer.writeAttributeString("origin", this.origin);
		if (this.position != null)
			writer.writeAttributeString("position", this.position);
		if (this.aspect != 0)
			writer.writeAttributeString("aspect", ImageAspect.format(this.aspect));
		if (this.colors != null)
			writer.writeAttributeString("colors", this.colors);
		if (this.angle != null)
			writer.writeAttributeString("angle", this.angle);
		if (this.alignShape != 0)
			writer.writeAttributeString("alignshape", BooleanConverter.format(this.alignShape));
		if (this.focus != null)
			writer.writeAttributeString("focus", this.focus);
		if (this.focusSize != null)
			writer.writeAttributeString("focussize", this.focusSize);
		if (this.focusPosition != null)
			writer.writeAttributeString("focusposition", this.focusPosition);
		if (this.method != 0)
			writer.writeAttributeString("method", FillMethod.format(this.method));
		if (this.detectMouseClick != 0)
			writer.writeAttributeString("o:detectmouseclick", IntConverter.format(this.detectMouseClick));
		if (this.title != null)
			writer.writeAttributeString("o:title", this.title);
		if (this.opacity2 != null)
			writer.writeAttributeString("o:opacity2", this.opacity2);
		if (this.recolor != 0)
			writer.writeAttributeString("recolor", BooleanConverter.format(this.recolor));
		if (this.rotate != 0)
			writer.writeAttributeString("rotate", BooleanConverter.format(this.rotate));
		if (this.rId != null)
			writer.writeAttributeString("r:id", this.rId);
		if (this.relId != null)
			writer.writeAttributeString("o:relid", this.relId);
		// The child comes after all attributes and is always written as o:fill, whatever prefix
		// this element uses.
		if (this.fill != null)
			this.fill.writeElement("o", writer, "fill");

		writer.writeEndElement();
	}

	/**
	 * The int accessors expose the codes as parsed; setting 0 through setType, setOn, setMethod or
	 * setRotate removes that attribute from the next write.
	 */
	public final int getType() {
		return this.type;
	}

	public final void setType(int value) {
		this.type = value;
	}

	public final int getOn() {
		return this.on;
	}

	public final void setOn(int value) {
		this.on = value;
	}

	public final String getId() {
		return this.color;
	}

	public final void setId(String value) {
		this.color = value;
	}

	public final String getOpacity() {
		return this.opacity;
	}

	public final void setOpacity(String value) {
		this.opacity = value;
	}

	public final String getColor2() {
		return this.color2;
	}

	public final void setColor2(String value) {
		this.color2 = value;
	}

	public final String getColors() {
		return this.colors;
	}

	public final void setColors(String value) {
		this.colors = value;
	}

	public final String getAngle() {
		return this.angle;
	}

	public final void setAngle(String value) {
		this.angle = value;
	}

	public final void setFocus(String value) {
		this.focus = value;
	}

	public final void setFocusSize(String value) {
		this.focusSize = value;
	}

	public final String getFocusPosition() {
		return this.focusPosition;
	}

	public final void setFocusPosition(String value) {
		this.focusPosition = value;
	}

	public final void setMethod(int value) {
		this.method = value;
	}

	public final String getOpacity2() {
		return this.opacity2;
	}

	public final void setOpacity2(String value) {
		this.opacity2 = value;
	}

	public final void setRotate(int value) {
		this.rotate = value;
	}

	public final String getRelId() {
		return this.relId;
	}

	public final void setRelId(String value) {
		this.relId = value;
	}

	/**
	 * Index 0 is the child element name, and 1–27 are attribute names in the order writeElement
	 * emits them; inserting an entry shifts every later index, and the case labels in
	 * readAttributes are tied to these positions.
	 */
	private static final StringSwitchMap childNames = new StringSwitchMap("fill"
			, "id"
			, "type"
			, "on"
			, "color"
			, "opacity"
			, "color2"
			, "src"
			, "o:href"
			, "o:althref"
			, "size"
			, "origin"
			, "position"
			, "aspect"
			, "colors"
			, "angle"
			, "alignshape"
			, "focus"
			, "focussize"
			, "focusposition"
			, "method"
			, "o:detectmouseclick"
			, "o:title"
			, "o:opacity2"
			, "recolor"
			, "rotate"
			, "r:id"
			, "o:relid"
	);
}
