/*
 * Reads and writes a rectangle drawing element. It holds geometry, layering, table-anchor,
 * text-anchor and text-style attributes, plus title, description, event listeners, glue points,
 * and mixed paragraph and list text. One table, elementIndex, indexes both child local names
 * (positions 0 to 5) and attribute names (6 to 27); parseContent, parseAttributes, writeElement
 * and createTextElement all switch on these positions. Paragraphs and lists share one textElements
 * list of ColorChoice2 items tagged p or list, so their order relative to each other survives a
 * read and a write. Callers can add text items through getTextElementsListener, whose createChild
 * uses createTextElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class RectElement extends AnimationElement {
    /**
     * Positions 0 to 5 are child local names and 6 to 27 are qualified attribute names; the text
     * entries p and list at positions 4 and 5 are also used to route ColorChoice2 tags, so
     * reordering the table breaks all four switches.
     */
    private static final NameTable elementIndex = new NameTable(
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "draw:corner-radius",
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
            "draw:caption-id");
    private String cornerRadius;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * An unsigned 32-bit value where 0xFFFFFFFFL means unset; anchorPageNumber follows the same
     * rule.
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
    /**
     * A tri-state flag: -1 is unset, 0x01 is written as true, and any other value is written as
     * false.
     */
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Holds a single listeners child; a later event-listeners element replaces an earlier one.
     */
    private EventListeners eventListeners;
    private ResizableList<GluePoint> gluePoints;
    /**
     * Paragraph and list items in one list, each tagged with its element name so writeElement can
     * cast it back.
     */
    private ResizableList<ColorChoice2> textElements;
    private EventListeners.AddDelegate eventListenersAdder;
    private EventListeners.SetDelegate eventListenersSetter;
    private GluePoint.AddDelegate gluePointAdder;
    private GluePoint.AppendDelegate gluePointAppender;
    /**
     * The only delegate here that builds children; its createChild adds to this rectangle's
     * textElements.
     */
    private ColorChoice2.AddDelegate textElementAdder;

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is kept so the loop can stop at this element's own closing node.
        String name = reader.getName();
        // Set after a skip, because skip already leaves the reader on the next node and a further
        // moveNext would lose it.
        boolean skipRead = false;
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Advances with moveNext unless the previous child was skipped, and ends at a node of type
        // 15 whose name matches this element.
        while ((skipRead && !reader.isEof() || reader.moveNext()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                switch (elementIndex.indexOf(reader.getLocalName())) {
                    case 0:
                        // Starts with the title node's value and appends each following node's
                        // value up to and including the first node of type 15; a self-closing
                        // title keeps only the first value.
                        this.title = reader.getValue();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            this.title = StringHelper.concat(this.title, reader.getValue());
                        }
                        break;
                    case 1:
                        this.desc = reader.getValue();
                        if (reader.isEmptyElement()) {
                            break;
                        }
                        while (reader.getNodeType() != 15) {
                            reader.moveNext();
                            this.desc = StringHelper.concat(this.desc, reader.getValue());
                        }
                        break;
                    case 2:
                        // A later event-listeners child replaces the earlier one rather than
                        // merging with it.
                        this.eventListeners = new EventListeners(reader);
                        break;
                    case 3: {
                        GluePoint glue = new GluePoint(reader);
                        // Glue points are appended in document order and written back in that
                        // order.
                        this.gluePoints.addItem(glue);
                        break;
                    }
                    case 4: {
                        OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                        // The tag p must match table position 4, because writeElement and
                        // createTextElement switch on it to choose the cast or the type to build.
                        this.textElements.addItem(ColorChoice2.create("p", paragraph));
                        break;
                    }
                    case 5: {
                        ListElement list = new ListElement(reader);
                        this.textElements.addItem(ColorChoice2.create("list", list));
                        break;
                    }
                    default:
                        // Unknown children are skipped whole, and skipRead stops the header from
                        // moving past the node that skip reached.
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Namespace declarations named exactly xmlns are passed over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only positions 6 to 27 have cases, so attributes that share a name with a child
            // entry, or are not in the table, are ignored.
            switch (elementIndex.indexOf(reader.getName())) {
                case 6:
                    this.cornerRadius = reader.getAttributeValue();
                    break;
                case 7:
                    this.x = reader.getAttributeValue();
                    break;
                case 8:
                    this.y = reader.getAttributeValue();
                    break;
                case 9:
                    this.width = reader.getAttributeValue();
                    break;
                case 10:
                    this.height = reader.getAttributeValue();
                    break;
                case 11:
                    // The parsed value is masked to its low 32 bits, so 4294967297 becomes 1. A
                    // parsed 4294967295 equals the unset marker and is not written back.
                    this.zIndex = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 12:
                    this.id = reader.getAttributeValue();
                    break;
                case 13:
                    this.layer = reader.getAttributeValue();
                    break;
                case 14:
                    this.styleName = reader.getAttributeValue();
                    break;
                case 15:
                    this.classNames = reader.getAttributeValue();
                    break;
                case 16:
                    this.presentationStyleName = reader.getAttributeValue();
                    break;
                case 17:
                    this.presentationClassNames = reader.getAttributeValue();
                    break;
                case 18:
                    this.transform = reader.getAttributeValue();
                    break;
                case 19:
                    this.name = reader.getAttributeValue();
                    break;
                case 20:
                    this.endCellAddress = reader.getAttributeValue();
                    break;
                case 21:
                    this.endX = reader.getAttributeValue();
                    break;
                case 22:
                    this.endY = reader.getAttributeValue();
                    break;
                case 23:
                    this.tableBackground = parseBoolean(reader.getAttributeValue());
                    break;
                case 24:
                    this.anchorType = AnchorType.parse(reader.getAttributeValue());
                    break;
                case 25:
                    this.anchorPageNumber = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 26:
                    this.textStyleName = reader.getAttributeValue();
                    break;
                case 27:
                    this.captionId = reader.getAttributeValue();
                    break;
            }
        }
        // Called after the attribute loop, before parseContent tests isEmptyElement.
        reader.closeAttributes();
    }

    public RectElement(XmlReader reader) {
        initFromReader(reader);
    }

    public RectElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only the numeric, flag and code fields get markers; every String field is left null to
        // mean absent. The two lists are created here so parsing can append to them.
        this.zIndex = 0xFFFFFFFFL;
        this.tableBackground = -1;
        this.anchorType = 0x00;
        this.anchorPageNumber = 0xFFFFFFFFL;
        this.gluePoints = new ResizableList<GluePoint>();
        this.textElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        this.eventListenersAdder = new EventListeners.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddEventListenersInternal()";
            }
        };
        this.eventListenersSetter = new EventListeners.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        this.gluePointAdder = new GluePoint.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddGluePointInternal()";
            }
        };
        this.gluePointAppender = new GluePoint.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };
        this.textElementAdder = new ColorChoice2.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createChild(String name) {
                // Forwards to the enclosing instance, so each item built here is also added to
                // this rectangle's textElements.
                return RectElement.this.createTextElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Attributes are written in a fixed order, skipping nulls and unset markers. The children
        // follow in the order title, desc, event listeners, glue points and text.
        writer.writeStartElement(ns, name, null);
        if (this.cornerRadius != null) {
            writer.writeAttribute("draw:corner-radius", this.cornerRadius);
        }
        if (this.x != null) {
            writer.writeAttribute("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttribute("svg:y", this.y);
        }
        if (this.width != null) {
            writer.writeAttribute("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttribute("svg:height", this.height);
        }
        // Masked again to 32 bits, so every value except 4294967295 is written.
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:z-index", LongConverter.format(this.zIndex));
        }
        if (this.id != null) {
            writer.writeAttribute("draw:id", this.id);
        }
        if (this.layer != null) {
            writer.writeAttribute("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            writer.writeAttribute("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttribute("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            writer.writeAttribute("draw:transform", this.transform);
        }
        if (this.name != null) {
            writer.writeAttribute("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttribute("table:end-x", this.endX);
        }
        if (this.endY != null) {
            writer.writeAttribute("table:end-y", this.endY);
        }
        if (this.tableBackground != -1) {
            // Only 0x01 gives true; any other value except -1 gives false.
            writer.writeAttribute("table:table-background", this.tableBackground == 0x01 ? "true" : "false");
        }
        if (this.anchorType != 0x00) {
            writer.writeAttribute("text:anchor-type", AnchorType.format(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", LongConverter.format(this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", this.textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", this.captionId);
        }
        if (this.title != null) {
            writeTextElement("svg", writer, "title", this.title, false);
        }
        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", this.desc, false);
        }
        if (this.eventListeners != null) {
            // Event listeners are written with the office prefix, glue points with draw, and text
            // items with text.
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // Glue points are written in list order; the iterator is disposed in finally when it
        // implements Disposable, even if a write throws.
        Iterator gluePointIterator = this.gluePoints.getEnumerator();
        try {
            while (gluePointIterator.hasNext()) {
                ((GluePoint) gluePointIterator.next()).writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstanceOf(gluePointIterator, Disposable.class)) {
                ((Disposable) gluePointIterator).dispose();
            }
        }
        // Text items are written in stored order, each under its own tag name. An item whose tag
        // matches neither p nor list falls through the switch and writes nothing.
        Iterator textIterator = this.textElements.getEnumerator();
        try {
            while (textIterator.hasNext()) {
                ColorChoice2 element = (ColorChoice2) textIterator.next();
                switch (elementIndex.indexOf(element.getName())) {
                    case 4:
                        // The cast relies on the tag: items tagged p hold an OdfParagraphElement,
                        // as built in parseContent and createTextElement.
                        OdfParagraphElement p = (OdfParagraphElement) element.getElement();
                        p.writeElement("text", writer, element.getName());
                        break;
                    case 5:
                        ListElement list = (ListElement) element.getElement();
                        list.writeElement("text", writer, element.getName());
                        break;
                }
            }
        } finally {
            // Disposes the text iterator when it implements Disposable, whether or not a write
            // threw.
            if (TypeUtils.isInstanceOf(textIterator, Disposable.class)) {
                ((Disposable) textIterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Lets callers add text items: the delegate's createChild builds, stores and returns an empty
     * p or list item.
     */
    public final ColorChoice2.AddDelegate getTextElementsListener() {
        return this.textElementAdder;
    }

    /**
     * Builds an empty paragraph for p or an empty list for list, appends it to textElements and
     * returns it. Any other name throws BaseException with the name in its message, before
     * anything is added.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 element;
        switch (elementIndex.indexOf(name)) {
            case 4:
                element = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            case 5:
                element = ColorChoice2.create("list", new ListElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.textElements.addItem(element);
        return element;
    }

    public final String getX() {
        return this.x;
    }

    public final void setX(String value) {
        this.x = value;
    }

    public final String getY() {
        return this.y;
    }

    public final void setY(String value) {
        this.y = value;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setWidth(String value) {
        this.width = value;
    }

    public final String getHeight() {
        return this.height;
    }

    public final void setHeight(String value) {
        this.height = value;
    }

    /**
     * No setter exists for id, presentation style name or text style name; in this class they are
     * filled only by parseAttributes.
     */
    public final String getId() {
        return this.id;
    }

    public final String getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(String value) {
        this.styleName = value;
    }

    public final String getPresentationStyleName() {
        return this.presentationStyleName;
    }

    public final String getTextStyleName() {
        return this.textStyleName;
    }

    /**
     * Returns the tagged text items as an array in the list's order, built by the list's toArray.
     */
    public final ColorChoice2[] getTextElements() {
        return this.textElements.toArray(new ColorChoice2[0]);
    }
}
