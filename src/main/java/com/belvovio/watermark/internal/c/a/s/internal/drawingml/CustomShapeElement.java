/*
 * Reads and writes a custom-shape XML element: its placement and style attributes, optional title,
 * description, event listeners and enhanced geometry, plus lists of glue points and of paragraph
 * or list text children. parseContent runs parseAttributes first, then loops over the child
 * elements. Children are dispatched by local name through the shared ATTRIBUTE_NAMES table, and
 * attributes by qualified name at indices 7–29. Each text child is stored as a ColorChoice2
 * pairing a name ("p" or "list") with its element, and writeElement uses that name to pick the
 * concrete type to write. Callers building a shape in code obtain the delegate objects from the
 * getters. These create or set the enhanced geometry and append text children; at most one
 * enhanced geometry can be created through the adder.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class CustomShapeElement extends XmlElementBase {
    private String engine;
    private String data;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Unsigned 32-bit value in a long; 0xffffffff means absent, and writeElement then omits
     * draw:z-index.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String name;
    private String endCellAddress;
    private String endX;
    private String endY;
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    /**
     * Both lists are created empty in initDefaults and only ever appended to here, by parsing or
     * by createTextElement.
     */
    private ResizableList<GluePoint> gluePoints;
    private EventListeners eventListeners;
    private EnhancedGeometryData enhancedGeometry;
    private EventListeners.EventListenerFactory eventListenerFactory;
    private EventListeners.EventListenerBase eventListenerBase;
    private GluePoint.GluePointAdder gluePointAdder;
    private GluePoint.GluePointAppender gluePointAppender;
    private ColorChoice2.ElementFactory textElementAdder;
    private EnhancedGeometryData.EnhancedGeometryAdder enhancedGeometryAdder;
    private EnhancedGeometryData.EnhancedGeometrySetter enhancedGeometrySetter;
    private ResizableList<ColorChoice2> textElements;
    /**
     * Indices 0–6 are child element local names and 7–29 are qualified attribute names. The case
     * numbers in parseContent, parseAttributes, writeElement and createTextElement all depend on
     * this order, with "p" at 4 and "list" at 5.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(new String[] {"title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "enhanced-geometry",
            "draw:engine",
            "draw:data",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "draw:transform",
            "draw:name",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            "text:anchor-type",
            "text:anchor-page-number",
            "draw:text-style-name",
            "draw:caption-id"
    });

    @Override
    protected void parseContent(XmlReader r) {
        // Taken before the attribute walk moves the reader, so the loop can stop at this element's
        // own end tag.
        String currentName = r.getName();
        parseAttributes(r);

        // A self-closing element has no children or end tag, so parsing stops here to avoid
        // reading into following siblings.
        if (r.isEmpty())
            return;

        // node type 1 is an element start, 15 an element end
        boolean cont = false;
        // cont is set after skip() has already advanced the reader, so the next node is examined
        // without another next() call that would jump over it.
        while ((cont && !r.isEof() || r.next()) &&
                (r.getNodeType() != 15 || !StringHelper.equals(r.getName(), currentName))) {
            cont = false;
            if (r.getNodeType() != 1)
                continue;

            // Matching on the local name means text:p and any other prefix of p are treated alike.
            switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                case 0:
                    title = r.readValue();
                    if (r.isEmpty()) break;
                    // A non-empty title is built by appending the value of each following node
                    // until an end-element node is met.
                    while (r.getNodeType() != 15) {
                        r.next();
                        title = StringHelper.concat(title, r.readValue());
                    }
                    break;
                case 1:
                    description = r.readValue();
                    if (r.isEmpty()) break;
                    while (r.getNodeType() != 15) {
                        r.next();
                        description = StringHelper.concat(description, r.readValue());
                    }
                    break;
                // A later event-listeners child replaces an earlier one; only the last is kept.
                case 2: {    //event-listeners
                    EventListeners listeners = new EventListeners(r);
                    eventListeners = listeners;
                }
                break;
                case 3:    //glue-point
                {
                    GluePoint gluePoint = new GluePoint(r);
                    gluePoints.addItem(gluePoint);
                }
                break;
                // Paragraphs and lists share one list, so their relative document order is kept
                // for writing back.
                case 4:    //p
                {
                    OdfParagraphElement paragraph = new OdfParagraphElement(r);
                    textElements.addItem(ColorChoice2.create("p", paragraph));
                }
                break;
                case 5:    //list
                {
                    ListElement list = new ListElement(r);
                    textElements.addItem(ColorChoice2.create("list", list));
                }
                break;
                // During parsing a second enhanced-geometry child simply replaces the first. The
                // "only one" check exists only in createEnhancedGeometry.
                case 6: {    //enhanced-geometry
                    EnhancedGeometryData geometry = new EnhancedGeometryData(r);
                    enhancedGeometry = geometry;
                }
                break;
                default:
                    // Unknown children are skipped with their whole subtree, and cont stops the
                    // loop condition from advancing past the node skip() landed on.
                    r.skip();
                    cont = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader r) {
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) continue;
            // Attributes outside indices 7–29, including names that match a child element entry,
            // fall through with no effect.
            switch (ATTRIBUTE_NAMES.indexOf(r.getName())) {
                case 7:        //draw:engine
                    engine = r.getAttributeValue();
                    break;
                case 8:        //draw:data
                    data = r.getAttributeValue();
                    break;
                case 9:        //svg:x
                    x = r.getAttributeValue();
                    break;
                case 10:    //svg:y
                    y = r.getAttributeValue();
                    break;
                case 11:    //svg:width
                    width = r.getAttributeValue();
                    break;
                case 12:    //svg:height
                    height = r.getAttributeValue();
                    break;
                case 13:    //draw:z-index
                    // Masking to the low 32 bits means a parsed 4294967295 collides with the
                    // sentinel and is dropped on writing.
                    zIndex = (long) LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 14:    //draw:id
                    id = r.getAttributeValue();
                    break;
                case 15:    //draw:layer
                    layer = r.getAttributeValue();
                    break;
                case 16:    //draw:style-name
                    styleName = r.getAttributeValue();
                    break;
                case 17:    //draw:class-names
                    classNames = r.getAttributeValue();
                    break;
                case 18:    //presentation:style-name
                    presentationStyleName = r.getAttributeValue();
                    break;
                case 19:    //presentation:class-names
                    presentationClassNames = r.getAttributeValue();
                    break;
                case 20:    //draw:transform
                    transform = r.getAttributeValue();
                    break;
                case 21:    //draw:name
                    name = r.getAttributeValue();
                    break;
                case 22:    //table:end-cell-address
                    endCellAddress = r.getAttributeValue();
                    break;
                case 23:    //table:end-x
                    endX = r.getAttributeValue();
                    break;
                case 24:    //table:end-y
                    endY = r.getAttributeValue();
                    break;
                case 25:    //table:table-background
                    // The byte flag from parseBoolean is later written as "true" when it is 1 and
                    // "false" otherwise.
                    tableBackground = parseBoolean(r.getAttributeValue());
                    break;
                case 26:    //text:anchor-type
                    anchorType = AnchorType.parse(r.getAttributeValue());
                    break;
                case 27:    //text:anchor-page-number
                    anchorPageNumber = (long) LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 28:    //draw:text-style-name
                    textStyleName = r.getAttributeValue();
                    break;
                case 29:    //draw:caption-id
                    captionId = r.getAttributeValue();
                    break;
            }
        }
        // Moves the reader back from the attributes to the element so that isEmpty reports on the
        // element.
        r.moveToElement();
    }

    public CustomShapeElement(XmlReader r) {
        initFromReader(r);
    }

    public CustomShapeElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        zIndex = (long) 0xffffffffL;
        // -1 records that table:table-background was absent, so writeElement leaves it out.
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = (long) 0xffffffffL;
        gluePoints = new ResizableList<GluePoint>();
        textElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        eventListenerFactory = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddEventListenersInternal()";
            }
        };

        eventListenerBase = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

        gluePointAdder = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddGluePointInternal()";
            }
        };

        gluePointAppender = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };

        // Text children appended through this delegate go through createTextElement, so they land
        // in textElements and are written with the rest.
        textElementAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return CustomShapeElement.this.createTextElement(name);
            }
        };

        // Creation goes through createEnhancedGeometry, which throws if geometry already exists.
        enhancedGeometryAdder = new EnhancedGeometryData.EnhancedGeometryAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddEnhancedGeometryInternal()";
            }

            @Override
            public EnhancedGeometryData create() {
                return CustomShapeElement.this.createEnhancedGeometry();
            }
        };

        // Unlike the adder, the setter replaces any existing geometry without a check, and accepts
        // null, which then suppresses the element on writing.
        enhancedGeometrySetter = new EnhancedGeometryData.EnhancedGeometrySetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.SetEnhancedGeometryInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EnhancedGeometryElementData)";
            }

            @Override
            public void apply(EnhancedGeometryData val) {
                CustomShapeElement.this.setEnhancedGeometry(val);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter w, String name) {
        // All attributes are written before any child element. Children then follow in a fixed
        // order: title, desc, event-listeners, glue points, text content and enhanced geometry
        // last.
        w.writeStartElement(nsPrefix, name, null);

        if (engine != null) w.writeAttribute("draw:engine", engine);
        if (data != null) w.writeAttribute("draw:data", data);
        if (x != null) w.writeAttribute("svg:x", x);
        if (y != null) w.writeAttribute("svg:y", y);
        if (width != null) w.writeAttribute("svg:width", width);
        if (height != null) w.writeAttribute("svg:height", height);
        // Compared after the same 32-bit mask used in parsing, so only a real value is written,
        // formatted as unsigned.
        if (((long) zIndex & 0xffffffffL) != (long) 0xffffffffL)
            w.writeAttribute("draw:z-index", LongConverter.formatUnsigned(zIndex));
        if (id != null) w.writeAttribute("draw:id", id);
        if (layer != null) w.writeAttribute("draw:layer", layer);
        if (styleName != null) w.writeAttribute("draw:style-name", styleName);
        if (classNames != null) w.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null) w.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null) w.writeAttribute("presentation:class-names", presentationClassNames);
        if (transform != null) w.writeAttribute("draw:transform", transform);
        if (this.name != null) w.writeAttribute("draw:name", this.name);
        if (endCellAddress != null) w.writeAttribute("table:end-cell-address", endCellAddress);
        if (endX != null) w.writeAttribute("table:end-x", endX);
        if (endY != null) w.writeAttribute("table:end-y", endY);
        // The three-state flag is emitted only when set; 1 maps to "true" and any other set value
        // to "false".
        if (tableBackground != -1)
            w.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        if (anchorType != 0) w.writeAttribute("text:anchor-type", AnchorType.format(anchorType));
        if (((long) anchorPageNumber & 0xffffffffL) != (long) 0xffffffffL)
            w.writeAttribute("text:anchor-page-number", LongConverter.formatUnsigned(anchorPageNumber));
        if (textStyleName != null) w.writeAttribute("draw:text-style-name", textStyleName);
        if (captionId != null) w.writeAttribute("draw:caption-id", captionId);
        if (title != null) writeTextElement("svg", w, "title", title, false);
        if (description != null) writeTextElement("svg", w, "desc", description, false);
        if (eventListeners != null) {
            eventListeners.writeElement("office", w, "event-listeners");
        }

        // If the iterator implements Disposable it is disposed in finally, even when writing a
        // glue point throws.
        Iterator<GluePoint> iterator = gluePoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("draw", w, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator<ColorChoice2> textIterator = textElements.getEnumerator();
        try {
            while (textIterator.hasNext()) {
                ColorChoice2 item = textIterator.next();
                // Items are told apart by their stored name. Index 4 ("p") holds an
                // OdfParagraphElement and 5 ("list") a ListElement, which makes each cast match
                // what was stored; both are written under the text prefix.
                switch (ATTRIBUTE_NAMES.indexOf(item.getName())) {
                    case 4:
                        ((OdfParagraphElement) item.getElement()).writeElement("text", w, item.getName());
                        break;
                    case 5:
                        ((ListElement) item.getElement()).writeElement("text", w, item.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(textIterator, Disposable.class)) {
                ((Disposable) textIterator).dispose();
            }
        }

        // Enhanced geometry is written last, after all text children.
        if (enhancedGeometry != null) {
            enhancedGeometry.writeElement("draw", w, "enhanced-geometry");
        }

        w.writeEndElement();
    }

    public final EnhancedGeometryData.EnhancedGeometryAdder getEnhancedGeometryAdder() {
        return enhancedGeometryAdder;
    }

    public final EnhancedGeometryData.EnhancedGeometrySetter getEnhancedGeometrySetter() {
        return enhancedGeometrySetter;
    }

    /**
     * Used by the adder delegate. It enforces a single geometry: a second call throws instead of
     * replacing the first, while the new instance is stored before being returned for the caller
     * to fill.
     */
    private EnhancedGeometryData createEnhancedGeometry() {
        if (enhancedGeometry != null)
            throw new BaseException("Only one <enhanced_geometry> element can be added.");
        enhancedGeometry = new EnhancedGeometryData();
        return enhancedGeometry;
    }

    private void setEnhancedGeometry(EnhancedGeometryData val) {
        enhancedGeometry = val;
    }

    public final ColorChoice2.ElementFactory getTextElementAdder() {
        return textElementAdder;
    }

    /**
     * Builds an empty paragraph or list for the name "p" or "list", appends it to textElements and
     * returns it. Any other name, such as "span", throws with the name in the message and adds
     * nothing.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 element;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 4:
                OdfParagraphElement paragraph = new OdfParagraphElement();
                element = ColorChoice2.create("p", paragraph);
                break;
            case 5:
                ListElement list = new ListElement();
                element = ColorChoice2.create("list", list);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        textElements.addItem(element);
        return element;
    }

    public final String getX() {
        return x;
    }

    public final void setX(String val) {
        x = val;
    }

    public final String getY() {
        return y;
    }

    public final void setY(String val) {
        y = val;
    }

    public final String getWidth() {
        return width;
    }

    public final void setWidth(String val) {
        width = val;
    }

    public final String getHeight() {
        return height;
    }

    public final void setHeight(String val) {
        height = val;
    }

    public final String getId() {
        return id;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String val) {
        styleName = val;
    }

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Returns the text children as an array, for callers that read them without touching the list
     * field itself.
     */
    public final ColorChoice2[] getTextElements() {
        return textElements.toArray(new ColorChoice2[0]);
    }

    public final EnhancedGeometryData getEnhancedGeometryValue() {
        return enhancedGeometry;
    }

}
