/*
 * Models a drawing path element: the svg:d path data with its position, size and viewBox, plus
 * z-order, style, transform, table-anchor and text-anchor attributes, and child content made of an
 * svg title and description, one event-listeners element, any number of glue points, and an
 * ordered run of text paragraphs and lists. parseContent reads the attributes through
 * parseAttributes and then dispatches each child element by local name into the matching field or
 * list. Code can add text children through textElementFactory, which calls addChildElement.
 * writeElement emits the start tag, the attributes that are set, then the children in a fixed
 * order. One NameTable maps the six child names to positions 0 to 5 and the attribute names to 6
 * to 28.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class PathElement2 extends XmlElementBase {
    private String pathData;
    private String x;
    private String y;
    private String width;
    private String height;
    private String viewBox;
    // Unsigned 32-bit value; 4294967295 means "not set".
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String name;
    private String tableEndCellAddress;
    private String tableEndX;
    private String tableEndY;
    // -1 means "not set", 1 means true.
    private byte tableBackground;
    /**
     * AnchorType code; 0 is the default and means the attribute is left out on write.
     */
    private int anchorType;
    // Unsigned 32-bit value; 4294967295 means "not set".
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Each glue-point child is appended here in document order, and writeElement writes them back
     * in that order.
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * Paragraphs and lists share this one list so their interleaved order survives; each wrapper
     * carries the name "p" or "list", which picks the type when writing.
     */
    private ResizableList<ColorChoice2> children;
    /**
     * These four delegates only report fixed identifier strings; none of them is invoked anywhere
     * in this class.
     */
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    private ColorChoice2.ElementFactory textElementFactory;
    private static final NameTable attributeNames;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean flag = false;
        String localName = reader.getLocalName();
        parseAttributes(reader);
        // An empty element has no children and no end tag, so the child loop must not run.
        if (reader.isEmptyElement())
            return;
        // After a skip the reader already stands on the next node; stop at the matching end element (node type 15).
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            flag = false;
            if (reader.getNodeType() != 1)
                continue;
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Text split over several nodes is joined: after the first readString each
                    // pass advances and appends the next chunk until an end element, and an empty
                    // title element keeps just the first result; desc below works the same way.
                    title = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        title = StringHelper.concat(title, reader.readString());
                    }
                    break;
                case 1:
                    desc = reader.readString();
                    if (reader.isEmptyElement())
                        break;
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        desc = StringHelper.concat(desc, reader.readString());
                    }
                    break;
                case 2:
                    // A second event-listeners child replaces the first, so only the last one is
                    // written back.
                    eventListeners = new EventListeners(reader);
                    break;
                case 3:
                    // Glue points accumulate; none is dropped and their input order is kept.
                    GluePoint glueKey = new GluePoint(reader);
                    gluePoints.addItem(glueKey);
                    break;
                case 4:
                    // The wrapper name "p" is the key writeElement later switches on; "list" below
                    // plays the same role for lists.
                    OdfParagraphElement pKey = new OdfParagraphElement(reader);
                    children.addItem(ColorChoice2.create("p", pKey));
                    break;
                case 5:
                    ListElement listKey = new ListElement(reader);
                    children.addItem(ColorChoice2.create("list", listKey));
                    break;
                default:
                    // An unknown child is skipped whole; flag keeps the loop condition from
                    // reading past the node the skip landed on.
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Attributes are matched by qualified name against positions 6 to 28; a child name
            // such as "title" used as an attribute gets an index under 6 and lands in the default.
            switch (attributeNames.indexOf(reader.getName())) {
                case 6:
                    pathData = reader.getValue();
                    break;
                case 7:
                    x = reader.getValue();
                    break;
                case 8:
                    y = reader.getValue();
                    break;
                case 9:
                    width = reader.getValue();
                    break;
                case 10:
                    height = reader.getValue();
                    break;
                case 11:
                    viewBox = reader.getValue();
                    break;
                case 12:
                    // The mask keeps only the low 32 bits, so the stored value lies in
                    // 0..4294967295; an input of exactly 4294967295 then equals the "not set"
                    // marker and is not written back.
                    zIndex = LongConverter.parseUInt32(reader.getValue()) & 4294967295L;
                    break;
                case 13:
                    id = reader.getValue();
                    break;
                case 14:
                    layer = reader.getValue();
                    break;
                case 15:
                    styleName = reader.getValue();
                    break;
                case 16:
                    classNames = reader.getValue();
                    break;
                case 17:
                    presentationStyleName = reader.getValue();
                    break;
                case 18:
                    presentationClassNames = reader.getValue();
                    break;
                case 19:
                    transform = reader.getValue();
                    break;
                case 20:
                    name = reader.getValue();
                    break;
                case 21:
                    tableEndCellAddress = reader.getValue();
                    break;
                case 22:
                    tableEndX = reader.getValue();
                    break;
                case 23:
                    tableEndY = reader.getValue();
                    break;
                case 24:
                    // Stored as a byte; writeElement writes "true" only when it equals 1 and
                    // "false" for any other value except -1.
                    tableBackground = parseBoolean(reader.getValue());
                    break;
                case 25:
                    anchorType = AnchorType.parse(reader.getValue());
                    break;
                case 26:
                    // Same 32-bit masking as z-index, with 4294967295 again meaning "not set".
                    anchorPageNumber = LongConverter.parseUInt32(reader.getValue()) & 4294967295L;
                    break;
                case 27:
                    textStyleName = reader.getValue();
                    break;
                case 28:
                    captionId = reader.getValue();
                    break;
                // Unrecognised attributes, and child names used as attributes, leave every field
                // as it was.
                default:
                    continue;
            }
        }

        // Returns the reader to the element node so parseContent's empty-element test and child
        // loop see the element itself.
        reader.moveToElement();
    }

    public PathElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public PathElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The two 4294967295 markers and -1 make writeElement omit z-index, anchor page number and
        // table-background; the lists are created here because parseContent and addChildElement
        // append to them with no null check.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new ResizableList<GluePoint>();
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PathElementData.AddEventListenersInternal()";
            }
        };

        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PathElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

        addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PathElementData.AddGluePointInternal()";
            }
        };

        appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PathElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };

        // Unlike the four delegates above, this factory does real work: createElement passes the
        // name to addChildElement.
        textElementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PathElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addChildElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // svg:d and, further down, svg:viewBox are written with no null check, unlike the optional
        // attributes around them.
        writer.writeAttributeString("svg:d", pathData);
        if (x != null)
            writer.writeAttributeString("svg:x", x);
        if (y != null)
            writer.writeAttributeString("svg:y", y);
        if (width != null)
            writer.writeAttributeString("svg:width", width);
        if (height != null)
            writer.writeAttributeString("svg:height", height);
        writer.writeAttributeString("svg:viewBox", viewBox);
        // Only values other than the 4294967295 marker are written, as unsigned decimal text.
        if ((zIndex & 4294967295L) != 4294967295L)
            writer.writeAttributeString("draw:z-index", LongConverter.uint32ToString(zIndex));
        if (id != null)
            writer.writeAttributeString("draw:id", id);
        if (layer != null)
            writer.writeAttributeString("draw:layer", layer);
        if (styleName != null)
            writer.writeAttributeString("draw:style-name", styleName);
        if (classNames != null)
            writer.writeAttributeString("draw:class-names", classNames);
        if (presentationStyleName != null)
            writer.writeAttributeString("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            writer.writeAttributeString("presentation:class-names", presentationClassNames);
        if (transform != null)
            writer.writeAttributeString("draw:transform", transform);
        if (name != null)
            writer.writeAttributeString("draw:name", name);
        if (tableEndCellAddress != null)
            writer.writeAttributeString("table:end-cell-address", tableEndCellAddress);
        if (tableEndX != null)
            writer.writeAttributeString("table:end-x", tableEndX);
        if (tableEndY != null)
            writer.writeAttributeString("table:end-y", tableEndY);
        // -1 leaves the attribute out; 1 gives "true" and any other value gives "false".
        if (tableBackground != -1)
            writer.writeAttributeString("table:table-background", (tableBackground == 1) ? "true" : "false");
        if (anchorType != 0)
            writer.writeAttributeString("text:anchor-type", AnchorType.toXmlString(anchorType));
        if ((anchorPageNumber & 4294967295L) != 4294967295L)
            writer.writeAttributeString("text:anchor-page-number", LongConverter.uint32ToString(anchorPageNumber));
        if (textStyleName != null)
            writer.writeAttributeString("draw:text-style-name", textStyleName);
        if (captionId != null)
            writer.writeAttributeString("draw:caption-id", captionId);
        // The output order is fixed: title, desc, event listeners, glue points, then text
        // children, whatever order they had in the input.
        if (title != null)
            writeTextElement("svg", writer, "title", title, false);
        if (desc != null)
            writeTextElement("svg", writer, "desc", desc, false);
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The finally block disposes the enumerator when it implements Disposable, even if writing
        // a glue point throws; the text-children loop below does the same.
        Iterator iterator = gluePoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((GluePoint) iterator.next()).writeElement("draw", writer, "glue-point");
            }

        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        Iterator iterator1 = children.getEnumerator();
        try {
            while (iterator1.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator1.next();
                // Items are only ever added as "p" or "list", which index to 4 and 5; the name
                // also becomes the element name, written under the "text" prefix.
                switch (attributeNames.indexOf(item.getName())) {
                    case 4:
                        ((OdfParagraphElement) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 5:
                        ((ListElement) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty paragraph or list, appends it after any existing children and returns the
     * wrapper for the caller to fill; repeated calls are allowed, and any other name, for example
     * "title" at index 0, reaches the default and throws.
     */
    private ColorChoice2 addChildElement(String name) {
        ColorChoice2 item;
        switch (attributeNames.indexOf(name)) {
            case 4:
                item = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            case 5:
                item = ColorChoice2.create("list", new ListElement());
                break;
            default:
                throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(StringHelper.concatAll("Wrong element: ", name));
        }
        children.addItem(item);
        return item;
    }

    /**
     * These getters return raw attribute text exactly as read, with no unit parsing; each is null
     * when its attribute was absent from the input.
     */
    public final String getPathData() {
        return pathData;
    }

    public final String getX() {
        return x;
    }

    public final String getY() {
        return y;
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

    public final String getViewBox() {
        return viewBox;
    }

    public final String getId() {
        return id;
    }

    public final String getStyleName() {
        return styleName;
    }

    static {
        // Positions 0 to 5 are child local names and 6 to 28 attribute qualified names; the case
        // numbers in parseContent, parseAttributes, writeElement and addChildElement all depend on
        // this order.
        attributeNames = new NameTable(new String[]
                {
                        "title",
                        "desc",
                        "event-listeners",
                        "glue-point",
                        "p",
                        "list",
                        "svg:d",
                        "svg:x",
                        "svg:y",
                        "svg:width",
                        "svg:height",
                        "svg:viewBox",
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
    }
}
