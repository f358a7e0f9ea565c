/*
 * Reads an XML element with ellipse geometry into fields and writes it back. parseContent records
 * the element name, readAttributes stores 28 recognised attributes, then children are dispatched:
 * title and desc become text, event-listeners a single EventListeners, glue-point entries a list,
 * and p and list entries one shared textElements list that keeps their interleaving. writeElement
 * emits only attributes that differ from the markers set in initDefaults, then the children in a
 * fixed order. createTextElement, reached through the factory from getTextElementsDelegate, is a
 * second way to add text children, and the getters and setters expose a few geometry and style
 * fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class EllipseElement extends XmlElementBase {
    /**
     * Holds at most one value: a second event-listeners child replaces the first.
     */
    private EventListeners eventListeners;
    private ResizableList<GluePoint> gluePoints;
    /**
     * Paragraphs and lists share this one list, each wrapped with its element name, so their
     * relative input order is kept on write.
     */
    private ResizableList<ColorChoice2> textElements;

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured while the reader is on the start tag; only an end node with this exact name
        // stops the child loop.
        String name = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // set when skipElement has already advanced the reader to the next node
        boolean moved = false;

        // When moved is set, the current node is examined without another moveNext unless
        // isAtEndOfElement reports true; the loop also ends when moveNext returns false.
        while ((moved && !reader.isAtEndOfElement()) || reader.moveNext()) {
            moved = false;
            if (reader.nodeType() == 1) {
                // Children are matched by local name; table positions 0 to 5 are the child names,
                // and any other child is skipped whole.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Starts with readText on the element, then, unless it is self-closing,
                        // moves on and appends each readText result until a node of type 15 is
                        // reached; a repeated title child replaces the text collected so far.
                        this.title = reader.readText();
                        if (!reader.isEmptyElement())
                            while (reader.nodeType() != 15) {
                                reader.moveNext();
                                this.title = StringHelper.concat(this.title, reader.readText());
                            }
                        break;
                    case 1:
                        // Collected the same way as title, and likewise replaced by a later desc
                        // child.
                        this.desc = reader.readText();
                        if (!reader.isEmptyElement())
                            while (reader.nodeType() != 15) {
                                reader.moveNext();
                                this.desc = StringHelper.concat(this.desc, reader.readText());
                            }
                        break;
                    case 2:
                        // Built from the current reader position; only the last such child is
                        // kept.
                        this.eventListeners = new EventListeners(reader);
                        break;
                    case 3:
                        GluePoint child = new GluePoint(reader);
                        gluePoints.addItem(child);
                        break;
                    case 4:
                        OdfParagraphElement p = new OdfParagraphElement(reader);
                        // Wrapped under the name p so writeElement can pick the paragraph type by
                        // looking that name up in ATTRIBUTES.
                        textElements.addItem(ColorChoice2.create("p", p));
                        break;
                    case 5:
                        ListElement list = new ListElement(reader);
                        textElements.addItem(ColorChoice2.create("list", list));
                        break;
                    default:
                        reader.skipElement();
                        moved = true;
                }
            } else if (reader.nodeType() == 15 && StringHelper.equals(reader.getName(), name)) {
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Attributes named exactly xmlns are passed over without being stored.
            if ("xmlns".equals(reader.attributeName())) continue;

            // Matched by full prefixed name, so only these exact prefixes are recognised; a name
            // matching a child position 0 to 5, or no position at all, falls to default and is
            // dropped.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 6:
                    this.cx = reader.attributeValue();
                    break;
                case 7:
                    this.cy = reader.attributeValue();
                    break;
                case 8:
                    this.kind = EllipseKind.parse(reader.attributeValue());
                    break;
                case 9:
                    // Stays NaN when the attribute is absent, and NaN is what writeElement treats
                    // as unset.
                    this.startAngle = parseDouble(reader.attributeValue());
                    break;
                case 10:
                    this.endAngle = parseDouble(reader.attributeValue());
                    break;
                case 11:
                    this.rx = reader.attributeValue();
                    break;
                case 12:
                    this.ry = reader.attributeValue();
                    break;
                case 13:
                    this.x = reader.attributeValue();
                    break;
                case 14:
                    this.y = reader.attributeValue();
                    break;
                case 15:
                    this.width = reader.attributeValue();
                    break;
                case 16:
                    this.height = reader.attributeValue();
                    break;
                case 17:
                    // The mask keeps only the low 32 bits, so the result lies between 0 and
                    // 4294967295 whatever sign parseUnsignedInt gives; an attribute of exactly
                    // 4294967295 equals the unset marker and is not written back.
                    this.zIndex = 0xffffffffL & LongConverter.parseUnsignedInt(reader.attributeValue());
                    break;
                case 18:
                    this.id = reader.attributeValue();
                    break;
                case 19:
                    this.layer = reader.attributeValue();
                    break;
                case 20:
                    this.styleName = reader.attributeValue();
                    break;
                case 21:
                    this.classNames = reader.attributeValue();
                    break;
                case 22:
                    this.presentationStyleName = reader.attributeValue();
                    break;
                case 23:
                    this.presentationClassNames = reader.attributeValue();
                    break;
                case 24:
                    this.transform = reader.attributeValue();
                    break;
                case 25:
                    this.name = reader.attributeValue();
                    break;
                case 26:
                    this.endCellAddress = reader.attributeValue();
                    break;
                case 27:
                    this.endX = reader.attributeValue();
                    break;
                case 28:
                    this.endY = reader.attributeValue();
                    break;
                case 29:
                    // Kept as a byte with -1 meaning absent; writeElement prints true only for 1
                    // and false for any other value.
                    this.tableBackground = parseBoolean(reader.attributeValue());
                    break;
                case 30:
                    this.anchorType = AnchorType.parse(reader.attributeValue());
                    break;
                case 31:
                    // Uses the same 32-bit mask and unset marker as z-index.
                    this.anchorPageNumber = 0xffffffffL & LongConverter.parseUnsignedInt(reader.attributeValue());
                    break;
                case 32:
                    this.textStyleName = reader.attributeValue();
                    break;
                case 33:
                    this.captionId = reader.attributeValue();
                    break;
                default:
                    break;
            }
        }

        reader.moveToElement();
    }

    private String cx;
    private String cy;
    private int kind;
    private double startAngle;
    private double endAngle;
    private String rx;
    private String ry;
    private String x;
    private String y;
    private String width;
    private String height;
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
    private String desc;

    public EllipseElement(XmlReader reader) {
        initFromReader(reader);
    }

    public EllipseElement() {
        initEmpty();
    }

    /**
     * writeElement skips kind equal to defaultKind, NaN angles, 0xffffffff z-index or page number,
     * tableBackground -1 and anchorType 0; both lists start empty.
     */
    @Override
    protected void initDefaults() {
        this.kind = defaultKind;
        this.startAngle = Double.NaN;
        this.endAngle = Double.NaN;
        // 0xffffffff and -1 mark values that were not set
        this.zIndex = 0xffffffffL;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 0xffffffffL;
        this.gluePoints = new ResizableList<GluePoint>();
        this.textElements = new ResizableList<ColorChoice2>();
    }

    /**
     * Each delegate overrides getDelegateId with a fixed identifier string; only the text-elements
     * factory also builds elements.
     */
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    private ColorChoice2.ElementFactory addTextElementsDelegate;

    @Override
    protected void initDelegates() {
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddEventListenersInternal()";
            }
        };
        this.setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        this.addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddGluePointInternal()";
            }
        };
        this.appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };
        this.addTextElementsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Routes to the enclosing instance, so elements this factory creates are appended
                // to this ellipse's textElements.
                return EllipseElement.this.createTextElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // String attributes are written only when non-null, so a setter given null drops the
        // attribute.
        if (this.cx != null) {
            writer.writeAttribute("svg:cx", cx);
        }
        if (this.cy != null) {
            writer.writeAttribute("svg:cy", cy);
        }
        if (kind != defaultKind) {
            writer.writeAttribute("draw:kind", EllipseKind.toName(kind));
        }
        if (!DoubleHelper.isNaN(startAngle)) {
            writer.writeAttribute("draw:start-angle", LongConverter.formatDouble(startAngle));
        }
        if (!DoubleHelper.isNaN(endAngle)) {
            writer.writeAttribute("draw:end-angle", LongConverter.formatDouble(endAngle));
        }
        if (this.rx != null) {
            writer.writeAttribute("svg:rx", rx);
        }
        if (this.ry != null) {
            writer.writeAttribute("svg:ry", ry);
        }
        if (this.x != null) {
            writer.writeAttribute("svg:x", x);
        }
        if (this.y != null) {
            writer.writeAttribute("svg:y", y);
        }
        if (this.width != null) {
            writer.writeAttribute("svg:width", width);
        }
        if (this.height != null) {
            writer.writeAttribute("svg:height", height);
        }
        // Only the low 32 bits are compared, so a stored 4294967295 suppresses the attribute.
        if ((0xffffffffL & zIndex) != 0xffffffffL) {
            writer.writeAttribute("draw:z-index", LongConverter.formatLong(zIndex));
        }
        if (this.id != null) {
            writer.writeAttribute("draw:id", id);
        }
        if (this.layer != null) {
            writer.writeAttribute("draw:layer", layer);
        }
        if (this.styleName != null) {
            writer.writeAttribute("draw:style-name", styleName);
        }
        if (this.classNames != null) {
            writer.writeAttribute("draw:class-names", classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }
        if (this.transform != null) {
            writer.writeAttribute("draw:transform", transform);
        }
        if (this.name != null) {
            writer.writeAttribute("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttribute("table:end-x", endX);
        }
        if (this.endY != null) {
            writer.writeAttribute("table:end-y", endY);
        }
        if (tableBackground != -1) {
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType.toName(anchorType));
        }
        if ((0xffffffffL & anchorPageNumber) != 0xffffffffL) {
            writer.writeAttribute("text:anchor-page-number", LongConverter.formatLong(anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
        // Children go out in a fixed order, title, desc, event listeners, glue points, then text
        // elements, whatever order they had on input.
        if (this.title != null) {
            writeTextElement("svg", writer, "title", title, false);
        }
        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", desc, false);
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        Iterator<GluePoint> enumerator = gluePoints.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                GluePoint item = enumerator.next();
                item.writeElement("draw", writer, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class))
                (Disposable.class).cast(enumerator).dispose();
        }

        // Each entry is written under the text prefix with its stored name; the name is looked up
        // again to pick OdfParagraphElement for p and ListElement for list, and any other name
        // writes nothing.
        Iterator<ColorChoice2> textIterator = textElements.getEnumerator();
        try {
            while (textIterator.hasNext()) {
                ColorChoice2 items = textIterator.next();
                switch (ATTRIBUTES.indexOf(items.getName())) {
                    case 4:
                        ((OdfParagraphElement)items.getChild()).writeElement("text", writer, items.getName());
                        break;
                    case 5:
                        ((ListElement)items.getChild()).writeElement("text", writer, items.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(textIterator, Disposable.class))
                (Disposable.class).cast(textIterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Returns the factory whose createElement calls createTextElement on this instance.
     */
    public final ColorChoice2.ElementFactory getTextElementsDelegate() {
        return this.addTextElementsDelegate;
    }

    /**
     * Accepts only p and list, by position in ATTRIBUTES; any other name, such as title or svg:cx,
     * throws BaseException with "Wrong element: " plus the name. The new empty child is appended
     * to textElements before it is returned, so the caller fills in the same object the list
     * holds.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 items;
        switch (ATTRIBUTES.indexOf(name)) {
            case 4: {
                items = ColorChoice2.create("p", new OdfParagraphElement());
            }
            break;
            case 5: {
                items = ColorChoice2.create("list", new ListElement());
            }
            break;
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        textElements.addItem(items);
        return items;
    }

    public final String getX() {
        return this.x;
    }

    /**
     * Plain assignment with no checks; null removes svg:x from the next write.
     */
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
     * Returns the entries of textElements in list order as an array.
     */
    public final ColorChoice2[] getTextElements() {
        return textElements.toArray(new ColorChoice2[]{});

    }

    /**
     * Code for "full" from EllipseKind, used as the initial kind and as the value writeElement
     * leaves out.
     */
    public static final int defaultKind = EllipseKind.parse("full");

    /**
     * Positions 0 to 5 are child names and 6 to 33 attribute names; the case labels in
     * parseContent, readAttributes, writeElement and createTextElement all depend on this order.
     */
    private static final NameTable ATTRIBUTES = new NameTable(
            "title",
            "desc",
            "event-listeners",
            "glue-point",
            "p",
            "list",
            "svg:cx",
            "svg:cy",
            "draw:kind",
            "draw:start-angle",
            "draw:end-angle",
            "svg:rx",
            "svg:ry",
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
}
