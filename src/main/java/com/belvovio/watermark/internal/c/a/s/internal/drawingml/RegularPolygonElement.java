/*
 * Maps one regular-polygon shape element between XML and plain fields. parseContent reads the
 * element's attributes through readAttributes and then walks its child elements, and writeElement
 * emits the same data back in a fixed order. A single static NameTable serves both directions: its
 * first six entries name child elements and the rest name prefixed attributes, so every switch in
 * the class depends on the order of that table. Numeric and flag fields start from sentinel values
 * set in initDefaults, and writeElement leaves out an optional attribute while it still holds its
 * sentinel or null. Text children requested from outside go through the delegate built in
 * initDelegates, which calls createTextElement.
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

/**
 * odfdraw_CT_RegularPolygonElementData
 */
public class RegularPolygonElement extends XmlElementBase {
    /**
     * draw:concave
     */
    private int concave;
    /**
     * draw:sharpness
     */
    private String sharpness;
    
    /**
     * draw:corners
     */
    private long corners;
    /**
     * X-coordinate of the shape.
     * <p>
     * svg:x
     */
    private String x;
    /**
     * Y-coordinate of the shape.
     * <p>
     * svg:y
     */
    private String y;
    /**
     * Shape width.
     * <p>
     * svg:width
     */
    private String width;
    /**
     * Shape height.
     * <p>
     * svg:height
     */
    private String height;
    /**
     * Z order of shape.
     * <p>
     * draw:z-index
     */
    private long zIndex;
    /**
     * draw:id
     */
    private String id;
    /**
     * Shape layer.
     * <p>
     * draw:layer
     */
    private String layer;
    /**
     * Style name.
     * <p>
     * draw:style-name
     */
    private String styleName;
    /**
     * draw:class-names
     */
    private String classNames;
    /**
     * presentation:style-name
     */
    private String presentationStyleName;
    /**
     * presentation:class-names
     */
    private String presentationClassNames;
    
    /**
     * Transformation.
     * <p>
     * draw:transform
     */
    private String transform;
    /**
     * Shape name.
     * <p>
     * draw:name
     */
    private String shapeName;
    /**
     * table:end-cell-address
     */
    private String endCellAddress;
    /**
     * table:end-x
     */
    private String endX;
    /**
     * table:end-y
     */
    private String endY;
    /**
     * table:table-background
     */
    private byte tableBackground;
    /**
     * text:anchor-type
     */
    private int anchorType;
    /**
     * text:anchor-page-number
     */
    private long anchorPageNumber;
    /**
     * Reference to text style name.
     * <p>
     * draw:text-style-name
     */
    private String textStyleName;
    /**
     * draw:caption-id
     */
    private String captionId;
    /**
     * svg:title
     */
    private String title;
    /**
     * svg:desc
     */
    private String desc;
    
    /**
     * Event listeners.
     * <p>
     * office:event-listeners
     */
    private EventListeners eventListeners;
    /**
     * Connection points.
     * <p>
     * draw:glue-point
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * Text paragraphs and lists.
     * <p>
     * text:p, text:list
     */
    private ResizableList<ColorChoice2> textElements;
    
    /**
     * Delegate objects built in initDelegates; each reports an identifier string, and only
     * textElementAdder also creates elements, by forwarding to createTextElement.
     */
    private EventListeners.EventListenerFactory eventListenersAdder;
    private EventListeners.EventListenerBase eventListenersSetter;
    private GluePoint.GluePointAdder gluePointAdder;
    private GluePoint.GluePointAppender gluePointAppender;
    private ColorChoice2.ElementFactory textElementAdder;

    /**
     * Indices 0 to 5 are child local names and 6 to 29 are attribute names with their prefix.
     * parseContent, readAttributes, writeElement and createTextElement all switch on these
     * positions, so inserting or reordering an entry shifts every case after it; for example svg:x
     * sits at index 9 and lands in case 9 of readAttributes.
     */
    private static final NameTable attributeNames = new NameTable(
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "draw:concave",
            "draw:sharpness",
            "draw:corners",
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
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before readAttributes moves the reader onto attributes, so the loop below can
        // recognise the closing node of this same element.
        String start = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element carries only attributes, and reading further would consume nodes
        // that belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        // The loop ends when read reports no more input or the reader stands on node type 15 whose
        // local name equals the start name; nodes of any type other than 1 are passed over by the
        // check below.
        boolean empty = false;
        // after a skip the reader already stands on the next node, so it is not read again
        while ((empty && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), start))) {
            empty = false;
            if (reader.getNodeType() != 1) {
                continue;
            }


            // Child local names are looked up in the shared table; a child named glue-point gives
            // index 3 and becomes a GluePoint in gluePoints. A name with no case here, including
            // an attribute entry, falls through to the skip.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    // The first readString gives the leading text; when the element is not empty,
                    // the inner loop keeps reading and appends each further readString result
                    // until the reader stands on node type 15, so split text ends up in one
                    // string.
                    this.title = reader.readString();

                    if (reader.isEmptyElement()) {
                        continue;
                    }

                    while (reader.getNodeType() != 15) {
                        reader.read();

                        this.title = StringHelper.concat(this.title, reader.readString());
                    }
                    continue;
                case 1:
                    // Read the same way as title, joining the text pieces into desc.
                    this.desc = reader.readString();

                    if (reader.isEmptyElement()) {
                        continue;
                    }

                    while (reader.getNodeType() != 15) {
                        reader.read();

                        this.desc = StringHelper.concat(this.desc, reader.readString());
                    }
                    continue;
                case 2:
                    // The field holds one instance, so a later event-listeners child replaces an
                    // earlier one.
                    this.eventListeners = new EventListeners(reader);
                    continue;
                case 3:
                    // Glue points accumulate in document order, and repeated ones are all kept.
                    GluePoint gluePoint = new GluePoint(reader);
                    this.gluePoints.addItem(gluePoint);

                    continue;
                case 4:
                    // Paragraphs and lists share textElements, each tagged with its element name,
                    // so their relative order in the input is kept for writing.
                    OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                    textElements.addItem(
                            ColorChoice2.of("p", paragraph));
                    continue;
                case 5:
                    ListElement list = new ListElement(reader);
                    textElements.addItem(
                            ColorChoice2.of("list", list));
                    continue;
            }


            // Unmatched children are skipped whole; the flag tells the loop condition not to read
            // again, because skip has already advanced the reader.
            reader.skip();
            empty = true;
        } // while
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data and are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Matching uses the qualified name as written, so an attribute counts only with the
            // prefix listed in the table; unknown attributes are ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 6:
                    this.concave = ConcaveType.parse(reader.getValue());
                    continue;
                case 7:
                    this.sharpness = reader.getValue();
                    continue;
                case 8:
                    // The mask keeps the low 32 bits as a non-negative long, so the stored value
                    // always lies between 0 and 4294967295.
                    this.corners = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue;
                case 9:
                    this.x = reader.getValue();
                    continue;
                case 10:
                    this.y = reader.getValue();
                    continue;
                case 11:
                    this.width = reader.getValue();
                    continue;
                case 12:
                    this.height = reader.getValue();
                    continue;
                case 13:
                    // Same 32-bit masking; a parsed value whose low 32 bits are all ones equals
                    // the 0xFFFFFFFF default, and writeElement then leaves draw:z-index out.
                    this.zIndex = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue;
                case 14:
                    this.id = reader.getValue();
                    continue;
                case 15:
                    this.layer = reader.getValue();
                    continue;
                case 16:
                    this.styleName = reader.getValue();
                    continue;
                case 17:
                    this.classNames = reader.getValue();
                    continue;
                case 18:
                    this.presentationStyleName = reader.getValue();
                    continue;
                case 19:
                    this.presentationClassNames = reader.getValue();
                    continue;
                case 20:
                    this.transform = reader.getValue();
                    continue;
                case 21:
                    this.shapeName = reader.getValue();
                    continue;
                case 22:
                    this.endCellAddress = reader.getValue();
                    continue;
                case 23:
                    this.endX = reader.getValue();
                    continue;
                case 24:
                    this.endY = reader.getValue();
                    continue;
                case 25:
                    // Stored as a byte flag; writeElement treats -1 as unset, 1 as true and any
                    // other value as false.
                    this.tableBackground = parseBoolean(reader.getValue());
                    continue;
                case 26:
                    this.anchorType = AnchorType.parse(reader.getValue());
                    continue;
                case 27:
                    // Masked like zIndex, and it shares the same all-ones default that suppresses
                    // writing.
                    this.anchorPageNumber = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    continue;
                case 28:
                    this.textStyleName = reader.getValue();
                    continue;
                case 29:
                    this.captionId = reader.getValue();
                    continue;
            }

        }

        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check in parseContent looks at the element itself.
        reader.moveToElement();
    }

    public RegularPolygonElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public RegularPolygonElement() {
        this.initEmpty();
    }

    /**
     * Sentinels: 0xFFFFFFFF for zIndex and anchorPageNumber, -1 for tableBackground and 0 for
     * anchorType keep writeElement from emitting those attributes. The lists are created here
     * because parseContent and createTextElement add to them without a null check.
     */
    @Override
    protected void initDefaults() {
        this.concave = 0;
        this.zIndex = 0xFFFFFFFFL;
        this.tableBackground = (byte) -1;
        this.anchorType = 0;
        this.anchorPageNumber = 0xFFFFFFFFL;

        this.gluePoints = new ResizableList<GluePoint>();
        this.textElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        this.eventListenersAdder = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_RegularPolygonElementData.AddEventListenersInternal()");
            }
        };
        this.eventListenersSetter = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_RegularPolygonElementData.SetEventListenersInternal(" +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfoffice_CT_EventListenersElementData)");
            }
        };
        this.gluePointAdder = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_RegularPolygonElementData.AddGluePointInternal()");
            }
        };
        this.gluePointAppender = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_RegularPolygonElementData.AppendGluePointInternal(" +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_GluePointElementData)");
            }
        };
        // Besides its identifier, this delegate creates a text child on request by forwarding to
        // createTextElement, so the returned element is already stored in textElements.
        this.textElementAdder = new ColorChoice2.ElementFactory() {
            @Override
            public ColorChoice2 createElement(String elementName) {
                return RegularPolygonElement.this.createTextElement(elementName);
            }

            @Override
            public String getDelegateId() {
                return ("Aspose.Slides.PptxSerialization.PartParser.XmlParser." +
                        "odfdraw_CT_RegularPolygonElementData.AddTextElementsInternal(System.String)");
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String outerNs, XmlWriter writer, String outerName) {
        // All attributes are written right after the start element and before any child, as
        // XmlWriter requires attributes to precede content.
        writer.writeStartElement(outerNs, outerName, null);

        // draw:concave and draw:corners are written unconditionally, so their default 0 appears in
        // the output even when the input had no such attribute.
        writer.writeAttributeString("draw:concave",
                ConcaveType.format(this.concave));

        if (this.sharpness != null) {
            writer.writeAttributeString("draw:sharpness", this.sharpness);
        }

        writer.writeAttributeString("draw:corners",
                LongConverter.formatLong(this.corners));

        if (this.x != null) {
            writer.writeAttributeString("svg:x", this.x);
        }

        if (this.y != null) {
            writer.writeAttributeString("svg:y", this.y);
        }

        if (this.width != null) {
            writer.writeAttributeString("svg:width", this.width);
        }

        if (this.height != null) {
            writer.writeAttributeString("svg:height", this.height);
        }

        // Masking before the comparison matches the sentinel from initDefaults; a zIndex of 3 is
        // written as "3", while the default 4294967295 is not written.
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("draw:z-index",
                    LongConverter.formatLong(this.zIndex));
        }

        if (this.id != null) {
            writer.writeAttributeString("draw:id", this.id);
        }

        if (this.layer != null) {
            writer.writeAttributeString("draw:layer", this.layer);
        }

        if (this.styleName != null) {
            writer.writeAttributeString("draw:style-name", this.styleName);
        }

        if (this.classNames != null) {
            writer.writeAttributeString("draw:class-names", this.classNames);
        }

        if (this.presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", this.presentationStyleName);
        }

        if (this.presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", this.presentationClassNames);
        }

        if (this.transform != null) {
            writer.writeAttributeString("draw:transform", this.transform);
        }

        if (this.shapeName != null) {
            writer.writeAttributeString("draw:name", this.shapeName);
        }

        if (this.endCellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", this.endCellAddress);
        }

        if (this.endX != null) {
            writer.writeAttributeString("table:end-x", this.endX);
        }

        if (this.endY != null) {
            writer.writeAttributeString("table:end-y", this.endY);
        }

        // -1 means unset; 1 writes "true" and every other value, such as 0, writes "false".
        if (this.tableBackground != (byte) -1) {
            writer.writeAttributeString("table:table-background",
                    this.tableBackground == (byte) 1 ? "true" : "false");
        }

        // 0 is the default from initDefaults and is not written.
        if (this.anchorType != 0) {
            writer.writeAttributeString("text:anchor-type",
                    AnchorType.format(this.anchorType));
        }

        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("text:anchor-page-number",
                    LongConverter.formatLong(this.anchorPageNumber));
        }

        if (this.textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", this.textStyleName);
        }

        if (this.captionId != null) {
            writer.writeAttributeString("draw:caption-id", this.captionId);
        }

        // Children follow in a fixed order: title, desc, event listeners, glue points, then text
        // elements, whatever their order in the input; only within each list is input order kept.
        if (this.title != null) {
            writeTextElement("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", this.desc, false);
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        // The finally block disposes the iterator when it implements Disposable, even if a write
        // throws.
        Iterator<GluePoint> iterator = this.gluePoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                GluePoint gluePoint = iterator.next();
                gluePoint.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Same dispose rule as the glue-point loop.
        Iterator<ColorChoice2> iterator1 = this.textElements.getEnumerator();
        try {
            while (iterator1.hasNext()) {
                ColorChoice2 textElement = iterator1.next();

                // Each entry is dispatched by its stored name: p at index 4 and list at index 5
                // are cast back to their element type and written in the text namespace; an entry
                // with any other name produces no output.
                switch (attributeNames.indexOf(textElement.getElementName())) {
                    case 4:
                        ((OdfParagraphElement) textElement.getValue())
                                .writeElement("text", writer, textElement.getElementName());
                        continue;
                    case 5:
                        ((ListElement) textElement.getValue())
                                .writeElement("text", writer, textElement.getElementName());
                        continue;
                }
            } // while
        } finally {
            if (TypeUtils.isInstance(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty paragraph or list for the name p or list, appends it to textElements and
     * returns it so the caller can fill it. Any other name throws BaseException with the name in
     * its message, and nothing is added.
     */
    private ColorChoice2 createTextElement(String elementName) {
        ColorChoice2 textElement;

        switch (attributeNames.indexOf(elementName)) {
            case 4:
                textElement = ColorChoice2.of("p", new OdfParagraphElement());
                break;
            case 5:
                textElement = ColorChoice2.of("list", new ListElement());
                break;

            default:
                throw new BaseException(
                        StringHelper.concatAll("Wrong element: ", elementName));
        }

        this.textElements.addItem(textElement);

        return textElement;
    }
}
