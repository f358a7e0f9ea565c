/*
 * Reads and writes a drawing group element. parseContent loads the group's attributes into fields
 * and turns each known child element into a typed object, keeping shapes in document order as
 * name-tagged ColorChoice2 wrappers; writeElement emits the same data back in a fixed order. One
 * static NameTable maps both child local names and qualified attribute names to the indices that
 * drive every switch here, so reading, writing and createShape must agree on those positions.
 * Numeric and flag attributes that are unset hold sentinels from initDefaults and are left out on
 * output. Nested groups are handled by recursion through this same class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class GroupShape extends XmlElementBase {
	private String y;
	
	/**
	 * Held in a long but treated as an unsigned 32-bit value: reading masks to the low 32 bits,
	 * and writing compares against the 0xFFFFFFFF sentinel.
	 */
	private long zIndex;
	
	private String name;
	
	private String id;
	
	private String styleName;
	
	private String classNames;
	
	private String presentationStyleName;
	
	private String presentationClassNames;
	
	private String endCellAddress;
	
	private String endX;
	
	private String endY;
	
	/**
	 * Tri-state flag: 0xff means absent, 1 is written as "true", and any other value is written as
	 * "false".
	 */
	private byte tableBackground;
	
	/**
	 * Holds whatever AnchorType.parse returns; 0 doubles as "not set", so a parsed value of 0 is
	 * never written back.
	 */
	private int anchorType;
	
	private long anchorPageNumber;
	
	private String captionId;
	
	private String title;
	
	private String description;
	
	private EventListeners eventListeners;
	
	private ResizableList<GluePoint> gluePoints;
	
	/**
	 * Child shapes in the order they were read or added; each wrapper's name selects the cast and
	 * the namespace used when writing.
	 */
	private ResizableList<ColorChoice2> shapes;
	
	/**
	 * Indices 0–20 are child local names matched in parseContent, writeElement and createShape;
	 * indices 21–35 are qualified attribute names matched in readAttributes. Inserting or
	 * reordering an entry shifts every case label that follows it.
	 */
	private static final NameTable elementNames = new NameTable(new String[] {"title", "desc", "event-listeners", "glue-point", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "svg:y", "draw:z-index", "draw:name", "draw:id", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:caption-id"});
	
	@Override
	protected void parseContent(XmlReader reader) {
		// Saved before the attribute walk so the loop can recognise this group's own closing node,
		// even after nested children with other names have been read.
		String elementName = reader.getName();
		readAttributes(reader);
		// A self-closing group has attributes only, so parsing stops before any child is read.
		if (reader.isEmpty()) {
			return;
		}
		
		// after a skip the reader already stands on the next node
		boolean needRead = false;
		// Each pass advances to one node unless a preceding skip already moved the reader. Only
		// nodes of event type 1 are dispatched by local name, and unknown children are skipped
		// whole.
		do {
			if (needRead && !reader.isEnd()) {
				needRead = false;
			} else {
				if (!reader.next()) {
					break;
				}
			}
			
			// An event of type 15 whose name matches the saved element name ends this group; one
			// with another name belongs to a child and is passed over.
			if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
				break;
			}
			
			if (reader.getEventType() != 1) {
				continue;
			}
			
			// Children are matched by local name, so any prefix on them is ignored.
			switch (elementNames.indexOf(reader.getLocalName())) {
				case 0:
					// Text is built up by concatenating getText from each node until an event of
					// type 15 appears. A self-closing title keeps only the first getText value.
					title = reader.getText();
					if (reader.isEmpty()) {
						break;
					}
					
					while (reader.getEventType() != 15) {
						reader.next();
						title = StringHelper.concat(title, reader.getText());
					}
					break;					
				case 1:
					description = reader.getText();
					if (reader.isEmpty()) {
						break;
					}
					
					while (reader.getEventType() != 15) {
						reader.next();
						description = StringHelper.concat(description, reader.getText());
					}
					break;					
				case 2:
					// A second event-listeners child replaces the first rather than being merged
					// with it.
					eventListeners = new EventListeners(reader);
					break;					
				case 3: {
					GluePoint gluePoint = new GluePoint(reader);
					gluePoints.addItem(gluePoint);
					break;
				}
				case 4: {
					RectElement rect = new RectElement(reader);
					shapes.addItem(ColorChoice2.create("rect", rect));
					break;
				}
				case 5: {
					DrawLineElement line = new DrawLineElement(reader);
					shapes.addItem(ColorChoice2.create("line", line));
					break;
				}
				case 6: {
					PolylineElement2 polyline = new PolylineElement2(reader);
					shapes.addItem(ColorChoice2.create("polyline", polyline));
					break;
				}
				case 7: {
					PolygonElement polygon = new PolygonElement(reader);
					shapes.addItem(ColorChoice2.create("polygon", polygon));
					break;
				}
				case 8: {
					RegularPolygonElement regularPolygon = new RegularPolygonElement(reader);
					shapes.addItem(ColorChoice2.create("regular-polygon", regularPolygon));
					break;
				}
				case 9: {
					PathElement2 path = new PathElement2(reader);
					shapes.addItem(ColorChoice2.create("path", path));
					break;
				}
				case 10: {
					CircleElement circle = new CircleElement(reader);
					shapes.addItem(ColorChoice2.create("circle", circle));
					break;
				}
				case 11: {
					EllipseElement ellipse = new EllipseElement(reader);
					shapes.addItem(ColorChoice2.create("ellipse", ellipse));
					break;
				}
				case 12: {
					// Recursion: the nested group reads its own subtree from the shared reader, so
					// groups can nest to any depth.
					GroupShape group = new GroupShape(reader);
					shapes.addItem(ColorChoice2.create("g", group));
					break;
				}
				case 13: {
					DrawPageElement2 pageThumbnail = new DrawPageElement2(reader);
					shapes.addItem(ColorChoice2.create("page-thumbnail", pageThumbnail));
					break;
				}
				case 14: {
					DrawFrameElement frame = new DrawFrameElement(reader);
					shapes.addItem(ColorChoice2.create("frame", frame));
					break;
				}
				case 15: {
					MeasureElement measure = new MeasureElement(reader);
					shapes.addItem(ColorChoice2.create("measure", measure));
					break;
				}
				case 16: {
					CaptionElement caption = new CaptionElement(reader);
					shapes.addItem(ColorChoice2.create("caption", caption));
					break;
				}
				case 17: {
					ConnectorElement connector = new ConnectorElement(reader);
					shapes.addItem(ColorChoice2.create("connector", connector));
					break;
				}
				case 18: {
					ControlElement control = new ControlElement(reader);
					shapes.addItem(ColorChoice2.create("control", control));
					break;
				}
				case 19: {
					SceneElement scene = new SceneElement(reader);
					shapes.addItem(ColorChoice2.create("scene", scene));
					break;
				}
				case 20: {
					CustomShapeElement customShape = new CustomShapeElement(reader);
					shapes.addItem(ColorChoice2.create("custom-shape", customShape));
					break;
				}				
				// skip moves the reader past the unknown child. needRead then makes the next pass
				// handle the node the skip landed on instead of advancing again, unless the reader
				// reports isEnd.
				default:
					reader.skip();
					needRead = true;
					break;
			}
		} while (true);
	}
	
	private void readAttributes(XmlReader reader) {
		int tmp;
		// Attributes not found among entries 21–35 fall through the switch without a default and
		// are dropped.
		while (reader.nextAttribute()) {
			// Namespace declarations are excluded before the name lookup.
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			
			// Attributes are matched by qualified name (getName), unlike children, which are
			// matched by local name. An attribute therefore has to carry exactly the prefix listed
			// in the table.
			switch (elementNames.indexOf(reader.getName())) {
				case 21:
					y = reader.getAttributeValue();
					break;				
				case 22:
					// Masking keeps the low 32 bits. A value of 4294967295 ends up equal to the
					// unset sentinel, and writeElement will then leave it out.
					zIndex = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xffffffffL;
					break;				
				case 23:
					name = reader.getAttributeValue();
					break;				
				case 24:
					id = reader.getAttributeValue();
					break;				
				case 25:
					styleName = reader.getAttributeValue();
					break;				
				case 26:
					classNames = reader.getAttributeValue();
					break;				
				case 27:
					presentationStyleName = reader.getAttributeValue();
					break;				
				case 28:
					presentationClassNames = reader.getAttributeValue();
					break;				
				case 29:
					endCellAddress = reader.getAttributeValue();
					break;				
				case 30:
					endX = reader.getAttributeValue();
					break;				
				case 31:
					endY = reader.getAttributeValue();
					break;				
				case 32:
					// The byte from parseBoolean is stored as is; writeElement turns only 1 into
					// "true".
					tableBackground = parseBoolean(reader.getAttributeValue());
					break;				
				case 33:
					tmp = AnchorType.parse(reader.getAttributeValue());
					anchorType = tmp;
					break;
				case 34:
					anchorPageNumber = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xffffffffL;
					break;				
				case 35:
					captionId = reader.getAttributeValue();
					break;
			}
		}
		// Called once the attribute loop is finished. parseContent relies on it having run before
		// its isEmpty check and child loop.
		reader.finishAttributes();
	}
	
	/**
	 * parseContent adds to gluePoints and shapes, so those lists must already exist when parsing
	 * starts.
	 */
	public GroupShape(XmlReader reader) {
		initFromReader(reader);
	}
	
	/**
	 * Builds an empty group with all attributes unset and no children. createShape uses it for a
	 * nested "g".
	 */
	public GroupShape() {
		initEmpty();
	}
	
	@Override
	protected void initDefaults() {
		// 0xFFFFFFFF, -1 and 0 mark attributes that are not set
		zIndex = 4294967295L;
		tableBackground = (byte)0xff;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		gluePoints = new ResizableList<GluePoint>();
		shapes = new ResizableList<ColorChoice2>();
	}
	
	@Override
	protected void initDelegates() {
		// One delegate object per instance. AddShapeFactory is an inner class bound to this group,
		// so shapes it creates land in this group's list.
		addEventListenersDelegate = new AddEventListenerFactory();
		setEventListenersDelegate = new SetEventListenerBase();
		addGluePointDelegate = new AddGluePointAdder();
		appendGluePointDelegate = new AppendGluePointAppender();
		addShapeDelegate = new AddShapeFactory();
	}
	
	@Override
	protected void initEmptyState() {
	}
	
	@Override
	public void writeElement(String ns, XmlWriter writer, String name) {
		// The element name and namespace come from the caller; the name parameter shadows the
		// field, which is why the attribute below reads this.name.
		writer.writeStartElement(ns, name, null);
		if (y != null) {
			writer.writeAttribute("svg:y", y);
		}
		
		// Sentinel check for an unset value. For example, a z-index read as "3" is written back as
		// "3", while the default 4294967295 produces no attribute.
		if ((zIndex & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("draw:z-index", LongConverter.format((long)zIndex));
		}
		
		if (this.name != null) {
			writer.writeAttribute("draw:name", this.name);
		}
		
		if (id != null) {
			writer.writeAttribute("draw:id", id);
		}
		
		if (styleName != null) {
			writer.writeAttribute("draw:style-name", styleName);
		}
		
		if (classNames != null) {
			writer.writeAttribute("draw:class-names", classNames);
		}
		
		if (presentationStyleName != null) {
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		}
		
		if (presentationClassNames != null) {
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		}
		
		if (endCellAddress != null) {
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		}
		
		if (endX != null) {
			writer.writeAttribute("table:end-x", endX);
		}
		
		if (endY != null) {
			writer.writeAttribute("table:end-y", endY);
		}
		
		// The check compares against the cast byte so that the sentinel set in initDefaults
		// matches exactly.
		if (tableBackground != (byte)0xff) {
			writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
		}
		
		// 0 is skipped, so only anchor types that AnchorType.parse mapped to a non-zero code are
		// serialised.
		if (anchorType != 0) {
			writer.writeAttribute("text:anchor-type", AnchorType.toXml(anchorType));
		}
		
		if ((anchorPageNumber & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("text:anchor-page-number", LongConverter.format((long)anchorPageNumber));
		}
		
		if (captionId != null) {
			writer.writeAttribute("draw:caption-id", captionId);
		}
		
		if (title != null) {
			// Child elements follow all attributes in a fixed order: title, desc, event listeners,
			// glue points, then shapes.
			writeTextElement("svg", writer, "title", title, false);
		}
		
		if (description != null) {
			writeTextElement("svg", writer, "desc", description, false);
		}
		
		if (eventListeners != null) {
			eventListeners.writeElement("office", writer, "event-listeners");
		}
		
		// Iterators are disposed in finally when they implement Disposable, even if writing a
		// child throws.
		Iterator<GluePoint> glueIterator = gluePoints.getEnumerator();
		try {
			while (glueIterator.hasNext()) {
				GluePoint item = glueIterator.next();
				item.writeElement("draw", writer, "glue-point");
			}
		} finally {
			if (TypeUtils.isInstance(glueIterator, Disposable.class)) {
				((Disposable)glueIterator).dispose();
			}
		}
		
		Iterator<ColorChoice2> shapeIterator = shapes.getEnumerator();
		try {
			while (shapeIterator.hasNext()) {
				ColorChoice2 item = shapeIterator.next();
				// The wrapper's name picks the concrete type to cast to. A name outside indices
				// 4–20 matches no case, and that item is silently left out of the output.
				switch (elementNames.indexOf(item.getName())) {
					case 4:
						((RectElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 5:
						((DrawLineElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 6:
						((PolylineElement2)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 7:
						((PolygonElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 8:
						((RegularPolygonElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 9:
						((PathElement2)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 10:
						((CircleElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 11:
						((EllipseElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 12:
						((GroupShape)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 13:
						((DrawPageElement2)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 14:
						((DrawFrameElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 15:
						((MeasureElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 16:
						((CaptionElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 17:
						((ConnectorElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					case 18:
						((ControlElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;					
					// Scenes are the only shapes written in the "dr3d" namespace; all other shapes
					// use "draw".
					case 19:
						((SceneElement)item.getElement()).writeElement("dr3d", writer, item.getName());
						break;					
					case 20:
						((CustomShapeElement)item.getElement()).writeElement("draw", writer, item.getName());
						break;
				}
			}
		} finally {
			if (TypeUtils.isInstance(shapeIterator, Disposable.class)) {
				((Disposable)shapeIterator).dispose();
			}
		}
		
		// Closes the element opened at the start, after every child has been written.
		writer.writeEndElement();
	}
	
	private EventListeners.EventListenerFactory addEventListenersDelegate;
	
	private EventListeners.EventListenerBase setEventListenersDelegate;
	
	private GluePoint.GluePointAdder addGluePointDelegate;
	
	private GluePoint.GluePointAppender appendGluePointDelegate;
	
	private ColorChoice2.ElementFactory addShapeDelegate;
	
	/**
	 * Each delegate class returns only a fixed identifier string; it adds no behaviour of its own.
	 */
	private static class AddEventListenerFactory extends EventListeners.EventListenerFactory {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddEventListenersInternal()";
		}
	}
	
	private static class SetEventListenerBase extends EventListeners.EventListenerBase {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
		}
	}
	
	private static class AddGluePointAdder extends GluePoint.GluePointAdder {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddGluePointInternal()";
		}
	}
	
	private static class AppendGluePointAppender extends GluePoint.GluePointAppender {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
		}
	}
	
	private class AddShapeFactory extends ColorChoice2.ElementFactory {
		@Override
		public String getDelegateId() {
			return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddShapeInternal(System.String)";
		}
		
		@Override
		public ColorChoice2 createElement(String value) {
			// Routes to the owning group's createShape, so the new shape is appended to that
			// group.
			return createShape(value);
		}
	}
	
	/**
	 * Maps a short child name such as "rect" (index 4) to a new, empty element, wraps it and
	 * appends it to shapes. The caller gets the same wrapper to fill in.
	 */
	private ColorChoice2 createShape(String name) {
		ColorChoice2 shape;
		switch (elementNames.indexOf(name)) {
			case 4:
				shape = ColorChoice2.create("rect", new RectElement());
				break;			
			case 5:
				shape = ColorChoice2.create("line", new DrawLineElement());
				break;			
			case 6:
				shape = ColorChoice2.create("polyline", new PolylineElement2());
				break;			
			case 7:
				shape = ColorChoice2.create("polygon", new PolygonElement());
				break;			
			case 8:
				shape = ColorChoice2.create("regular-polygon", new RegularPolygonElement());
				break;			
			case 9:
				shape = ColorChoice2.create("path", new PathElement2());
				break;			
			case 10:
				shape = ColorChoice2.create("circle", new CircleElement());
				break;			
			case 11:
				shape = ColorChoice2.create("ellipse", new EllipseElement());
				break;			
			case 12:
				shape = ColorChoice2.create("g", new GroupShape());
				break;			
			case 13:
				shape = ColorChoice2.create("page-thumbnail", new DrawPageElement2());
				break;			
			case 14:
				shape = ColorChoice2.create("frame", new DrawFrameElement());
				break;			
			case 15:
				shape = ColorChoice2.create("measure", new MeasureElement());
				break;			
			case 16:
				shape = ColorChoice2.create("caption", new CaptionElement());
				break;			
			case 17:
				shape = ColorChoice2.create("connector", new ConnectorElement());
				break;			
			case 18:
				shape = ColorChoice2.create("control", new ControlElement());
				break;			
			case 19:
				shape = ColorChoice2.create("scene", new SceneElement());
				break;			
			case 20:
				shape = ColorChoice2.create("custom-shape", new CustomShapeElement());
				break;
			default:
				// Names outside indices 4–20, including title, desc and attribute names, are
				// rejected with "Wrong element: " followed by the name.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		
		// The shape is appended before it is returned, so each call grows the list by one, even if
		// the caller never fills in the returned element.
		shapes.addItem(shape);
		return shape;
	}
	
	public final ColorChoice2.ElementFactory getAddShapeDelegate() {
		return addShapeDelegate;
	}
	
	public final ColorChoice2[] getShapes() {
		// Returns the shapes as an array in list order, which is the order they were parsed or
		// added.
		return shapes.toArray(new ColorChoice2[0]);
	}
	
}
