/*
 * Holds one circle or arc shape element: geometry, angles, position, size, layering, style, table
 * anchoring and text anchoring attributes, plus optional title and desc text, an event-listeners
 * child, any number of glue points and an ordered mix of p and list text children. Reading goes
 * through the base template, so initDefaults first sets the optional numeric fields to marker
 * values and creates both lists, then readAttributes and parseContent fill them. writeElement
 * emits only attributes that differ from those markers, then the children in a fixed order. One
 * NameTable indexes child names (0 to 5) and attribute names (6 to 32).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class CircleElement extends XmlElementBase {
    private String radius;
    private String centerX;
    private String centerY;
    private int kind;
    private double startAngle;
    private double endAngle;
    private String positionX;
    private String positionY;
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

    /**
     * Default shape kind; writeElement leaves out draw:kind when kind equals it, so a parsed
     * "full" and a missing attribute give the same output.
     */
    public final static int FULL_KIND = ShapeKindTable.parseKind("full");

    private String title;

    private String desc;

    private EventListeners eventListeners;

    /**
     * Created in initDefaults, which runs before parsing, so parseContent and createTextElement
     * can append without null checks.
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * Keeps p and list children together in document order, each paired with its name, so
     * writeElement can reproduce how they were interleaved.
     */
    private ResizableList<ColorChoice2> textElements;


    /**
     * Entry positions are the case labels used in parseContent, readAttributes, writeElement and
     * createTextElement; inserting or reordering a name shifts every later index.
     */
    private static final NameTable elementIndex = new NameTable("title", "desc", "event-listeners", "glue-point", "p", "list", "svg:r", "svg:cx", "svg:cy", "draw:kind", "draw:start-angle", "draw:end-angle", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");

    @Override
    protected void parseContent(XmlReader r) {
        String name = r.getName();
        boolean empty = false;

        readAttributes(r);
        // An empty element has no content, so nothing past the attributes is read.
        if (r.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node and is not advanced again
        while ((empty && !r.isAtEnd() || r.advance()) && (r.getNodeType() != 15 || !StringHelper.equals(r.getName(), name))) {
            empty = false;
            switch (r.getNodeType()) {
                case 1:
                    switch (elementIndex.indexOf(r.getLocalName())) {
                        case 0:
                            // The title is built from successive readElementText calls,
                            // concatenated until the reader stands on a node of type 15.
                            title = r.readElementText();
                            if (!r.isEmptyElement()) {
                                while(r.getNodeType() != 15) {
                                    r.advance();
                                    title = StringHelper.concat(title, r.readElementText());
                                }
                            }
                            break;
                        case 1:
                            // desc is gathered the same way as title.
                            desc = r.readElementText();
                            if (!r.isEmptyElement()) {
                                while(r.getNodeType() != 15) {
                                    r.advance();
                                    desc = StringHelper.concat(desc, r.readElementText());
                                }
                            }
                            break;
                        case 2:
                            // A second event-listeners child replaces the first.
                            eventListeners = new EventListeners(r);
                            break;
                        case 3:
                            GluePoint gluePoint = new GluePoint(r);
                            // Glue points accumulate in reading order and are written back in that
                            // order.
                            gluePoints.addItem(gluePoint);
                            break;
                        case 4:
                            OdfParagraphElement paragraph = new OdfParagraphElement(r);
                            // Paragraphs and lists share one list so their relative order survives
                            // a round trip, e.g. p, list, p is written back as p, list, p.
                            textElements.addItem(ColorChoice2.of("p", paragraph));
                            break;
                        case 5:
                            ListElement list = new ListElement(r);
                            textElements.addItem(ColorChoice2.of("list", list));
                            break;
                        default:
                            // Any other child is dropped and will not be written back.
                            r.skip();
                            empty = true;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader r) {
        String localName;
        while (r.hasNextAttribute()) {
            // Namespace declarations are ignored rather than matched against the index.
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }

            localName = readLocalName(r);
            switch (elementIndex.indexOf(localName)) {
                case 6:
                    radius = r.getAttributeValue();
                    break;
                case 7:
                    centerX = r.getAttributeValue();
                    break;
                case 8:
                    centerY = r.getAttributeValue();
                    break;
                case 9:
                    kind = ShapeKindTable.parseKind(r.getAttributeValue());
                    break;
                case 10:
                    // parseDouble accepts INF and -INF, keeps the sign of negative zero and throws
                    // InvalidFormatException for text it cannot read; nothing here catches it, so
                    // the constructor fails.
                    startAngle = parseDouble(r.getAttributeValue());
                    break;
                case 11:
                    endAngle = parseDouble(r.getAttributeValue());
                    break;
                case 12:
                    positionX = r.getAttributeValue();
                    break;
                case 13:
                    positionY = r.getAttributeValue();
                    break;
                case 14:
                    width = r.getAttributeValue();
                    break;
                case 15:
                    height = r.getAttributeValue();
                    break;
                case 16:
                    // The unsigned parse is masked to the low 32 bits, keeping 0 to 4294967295;
                    // 4294967295 itself equals the unset marker from initDefaults and is therefore
                    // not written back.
                    zIndex = LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 17:
                    id = r.getAttributeValue();
                    break;
                case 18:
                    layer = r.getAttributeValue();
                    break;
                case 19:
                    styleName = r.getAttributeValue();
                    break;
                case 20:
                    classNames = r.getAttributeValue();
                    break;
                case 21:
                    presentationStyleName = r.getAttributeValue();
                    break;
                case 22:
                    presentationClassNames = r.getAttributeValue();
                    break;
                case 23:
                    transform = r.getAttributeValue();
                    break;
                case 24:
                    name = r.getAttributeValue();
                    break;
                case 25:
                    endCellAddress = r.getAttributeValue();
                    break;
                case 26:
                    endX = r.getAttributeValue();
                    break;
                case 27:
                    endY = r.getAttributeValue();
                    break;
                case 28:
                    // parseBoolean yields 1 or 0, or -1 for an unreadable value, which
                    // writeElement then treats as absent.
                    tableBackground = parseBoolean(r.getAttributeValue());
                    break;
                case 29:
                    // 0 is the unset value; writeElement writes text:anchor-type only for other
                    // results.
                    anchorType = AnchorType.parse(r.getAttributeValue());
                    break;
                case 30:
                    // Same 32-bit masking and unset marker as draw:z-index.
                    anchorPageNumber = LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 31:
                    textStyleName = r.getAttributeValue();
                    break;
                case 32:
                    captionId = r.getAttributeValue();
                    break;
            }
        }
        // Moves the reader back to the element so parseContent can continue from it.
        r.moveToElement();
    }

    public CircleElement(XmlReader r) {
        initFromReader(r);
    }

    public CircleElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // Each value here stands for an absent attribute: FULL_KIND, NaN angles, 4294967295 (all
        // 32 bits set) for the unsigned fields, -1 for the tri-state byte and 0 for anchorType;
        // writeElement compares against exactly these values.
        this.kind = FULL_KIND;

        this.startAngle = Double.NaN;
        this.endAngle = Double.NaN;

        this.zIndex = 4294967295L;

        this.tableBackground = -1;

        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;

        // The lists must exist before parseContent runs, which initFromReader ensures by calling
        // initDefaults first.
        this.gluePoints = new ResizableList<GluePoint>();
        this.textElements = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier from getDelegateId; only textElementAdder also
        // does work, routing createElement to createTextElement.
        this.eventListenersAdder = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CircleElementData.AddEventListenersInternal()";
            }
        };

        this.eventListenersSetter = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CircleElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

        this.gluePointAdder = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CircleElementData.AddGluePointInternal()";
            }
        };

        this.gluePointAppender = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CircleElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };

        this.textElementAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CircleElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Creating through this delegate also appends the new element to textElements.
                return createTextElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String localName) {
        // The element is opened with the caller's prefix and local name, so the same object can be
        // written under another tag.
        w.writeStartElement(prefix, localName, null);

        if(radius != null) {
            w.writeAttributeString("svg:r", radius);
        }

        if(centerX != null) {
            w.writeAttributeString("svg:cx", centerX);
        }

        if(centerY != null) {
            w.writeAttributeString("svg:cy", centerY);
        }

        if(kind != FULL_KIND) {
            w.writeAttributeString("draw:kind", ShapeKindTable.formatKind(kind));
        }

        // NaN marks an angle that was never read, so it is left out.
        if (!NumberHelper.isNaN(this.startAngle)) {
            w.writeAttributeString("draw:start-angle", LongConverter.formatDouble(this.startAngle));
        }
        if (!NumberHelper.isNaN(this.endAngle)) {
            w.writeAttributeString("draw:end-angle", LongConverter.formatDouble(this.endAngle));
        }

        if(positionX != null) {
            w.writeAttributeString("svg:x", positionX);
        }

        if(positionY != null) {
            w.writeAttributeString("svg:y", positionY);
        }

        if(width != null) {
            w.writeAttributeString("svg:width", width);
        }

        if(height != null) {
            w.writeAttributeString("svg:height", height);
        }

        // Masking to 32 bits before comparing makes any value whose low 32 bits are all set count
        // as unset.
        if((this.zIndex & 0xffffffffL) != 4294967295L) {
            w.writeAttributeString("draw:z-index", LongConverter.formatUnsigned(this.zIndex));
        }

        if(id != null) {
            w.writeAttributeString("draw:id", id);
        }

        if(layer != null) {
            w.writeAttributeString("draw:layer", layer);
        }

        if(styleName != null) {
            w.writeAttributeString("draw:style-name", styleName);
        }

        if (classNames != null) {
            w.writeAttributeString("draw:class-names", classNames);
        }

        if(presentationStyleName != null) {
            w.writeAttributeString("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null) {
            w.writeAttributeString("presentation:class-names", presentationClassNames);
        }

        if(transform != null) {
            w.writeAttributeString("draw:transform", transform);
        }

        if(name != null) {
            w.writeAttributeString("draw:name", name);
        }

        if (endCellAddress != null) {
            w.writeAttributeString("table:end-cell-address", endCellAddress);
        }

        if (endX != null) {
            w.writeAttributeString("table:end-x", endX);
        }

        if (endY != null) {
            w.writeAttributeString("table:end-y", endY);
        }

        // -1 means unset or unreadable; 1 writes "true" and 0 writes "false".
        if (this.tableBackground != -1) {
            w.writeAttributeString("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }

        if (this.anchorType != 0) {
            w.writeAttributeString("text:anchor-type", AnchorType.format(this.anchorType));
        }

        if((this.anchorPageNumber & 0xffffffffL) != 4294967295L) {
            w.writeAttributeString("text:anchor-page-number", LongConverter.formatUnsigned(this.anchorPageNumber));
        }

        if(textStyleName != null) {
            w.writeAttributeString("draw:text-style-name", textStyleName);
        }

        if (captionId != null) {
            w.writeAttributeString("draw:caption-id", captionId);
        }

        // Children follow the attributes in a fixed order, title, desc, event-listeners, glue
        // points and then text elements, whatever order they had in the input.
        if(title != null) {
            // The false flag means no xml:space attribute is added even when the text ends in a
            // space.
            writeTextElement("svg", w, "title", title, false);
        }

        if(desc != null) {
            writeTextElement("svg", w, "desc", desc, false);
        }

        if(eventListeners != null) {
            eventListeners.writeElement("office", w, "event-listeners");
        }

        // The enumerator is disposed in finally when it implements Disposable, so an exception
        // while writing a glue point still releases it.
        Iterator<GluePoint> bigElement1 = gluePoints.getEnumerator();
        try {
            while (bigElement1.hasNext()) {
                GluePoint item = bigElement1.next();
                item.writeElement("draw", w, "glue-point");
            }
        } finally {
            if (TypeUtils.isInstance(bigElement1, Disposable.class)) {
                ((Disposable)bigElement1).dispose();
            }
        }

        // Same disposal pattern as for the glue points.
        Iterator<ColorChoice2> bigElement2 = textElements.getEnumerator();
        try {
            while (bigElement2.hasNext()) {
                ColorChoice2 item = bigElement2.next();
                // Each entry's stored name selects the cast, index 4 for a paragraph and 5 for a
                // list; an entry under any other name would be passed over.
                switch (elementIndex.indexOf(item.getName())) {
                    case 4:
                        ((OdfParagraphElement)item.getValue()).writeElement("text", w, item.getName());
                        break;
                    case 5:
                        ((ListElement)item.getValue()).writeElement("text", w, item.getName());
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(bigElement2, Disposable.class)) {
                ((Disposable)bigElement2).dispose();
            }
        }
        w.writeEndElement();
    }

    /**
     * Builds an empty p or list element for the given name, appends it to textElements so it is
     * written later, and returns it; e.g. "list" maps to index 5 and yields a new ListElement. Any
     * other name throws BaseException before anything is appended.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 element;
        switch (elementIndex.indexOf(name)) {
            case 4:
                element = ColorChoice2.of("p", new OdfParagraphElement());
                break;
            case 5:
                element = ColorChoice2.of("list", new ListElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        textElements.addItem(element);
        return element;
    }

    /**
     * Returns the raw svg:x string; null means the attribute was absent.
     */
    public final String getPositionX() {
        return positionX;
    }

    public final String getPositionY() {
        return positionY;
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

    public final String getId() {
        return id;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final String getPresentationStyleName() {
        return presentationStyleName;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

    /**
     * Returns the text elements as an array in the order they are stored.
     */
    public final ColorChoice2[] getTextElements() {
        return textElements.toArray(new ColorChoice2[0]);
    }

    private GluePoint.GluePointAdder gluePointAdder;
    private GluePoint.GluePointAppender gluePointAppender;
    private EventListeners.EventListenerFactory eventListenersAdder;
    private EventListeners.EventListenerBase eventListenersSetter;
    private ColorChoice2.ElementFactory textElementAdder;
}
