/*
 * Reads one line shape element from an XmlReader into string and numeric fields plus child lists,
 * and writes the same data back through an XmlWriter. parseContent first passes the attributes to
 * parseAttributes, then walks the child elements: title and desc text, one event-listeners block,
 * glue points, and paragraph or list text items wrapped in ColorChoice2. One NameTable supplies
 * the indices for both passes, so the switch case numbers depend on its order. Numeric and enum
 * fields start at sentinel values set in initDefaults, and writeElement leaves out each optional
 * attribute that is still null or at its sentinel. createTextElement, reached through the factory
 * from getTextDelegate, builds new empty text items in the same list that writeElement walks.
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
 * The constructors hand off to the inherited initFromReader or initEmpty; the overrides below
 * supply the parsing, defaults, delegates and writing.
 */
public class DrawLineElement extends AnimationElement {
    /**
     * The line end points are kept as the raw attribute text with no unit parsing, and
     * writeElement passes all four to the writer whether or not they were read.
     */
    private String x1;
    private String y1;
    private String x2;
    private String y2;
    /**
     * Unsigned 32-bit value held in a long; 0xffffffff is the "not set" sentinel, so a parsed
     * value whose low 32 bits are all ones cannot be told apart from an absent attribute and is
     * not written back.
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
     * Three-state flag: -1 means absent, 1 is written as "true", and any other value is written as
     * "false".
     */
    private byte tableBackground;
    /**
     * Code from AnchorType; 0 is the default and is never written out.
     */
    private int anchorType;
    /**
     * Uses the same 32-bit sentinel scheme as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    /**
     * Only the last event-listeners child is kept; each one read replaces the one before it.
     */
    private EventListeners eventListeners;
    /**
     * Both lists keep document order and are created only in initDefaults, so parsing and
     * createTextElement depend on that method having run.
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * Each entry pairs the element name "p" or "list" with its parsed child; writeElement uses
     * that name to pick the cast.
     */
    private ResizableList<ColorChoice2> textElements;
    /**
     * These four delegates only report a fixed identifier string and add no other behaviour.
     */
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    /**
     * The only delegate with behaviour: its createElement forwards to createTextElement.
     */
    private ColorChoice2.ElementFactory addTextElementDelegate;
    /**
     * Indices 0 to 5 are child element local names and 6 to 26 are qualified attribute names;
     * parseContent, parseAttributes, createTextElement and writeElement all switch on these
     * positions, so inserting an entry shifts every later case number.
     */
    private static final NameTable attributeNames = new NameTable("title", "desc", "event-listeners", "glue-point", "p", "list",
            "svg:x1", "svg:y1", "svg:x2", "svg:y2", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform",
            "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");


    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is saved so that the loop stops only at a type-15 node with this same
        // name, not at one left by a nested child.
        String rootName = reader.getName();
        // Attributes are read first, while the reader still stands on the opening element.
        this.parseAttributes(reader);

        // An empty element has no child nodes to scan, so parsing ends after its attributes.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean returnFrame = false;
        // after skipNode() the reader already stands on the next node, so it is only read on when at its end
        while (returnFrame && !reader.isAtNodeEnd() || reader.readNext()) {

            // A type-15 node with another name, such as one from a nested child, does not end the
            // loop.
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), rootName)) {
                return;
            }

            // Cleared on every pass before the switch, so it only affects the very next loop test.
            returnFrame = false;
            // Only type-1 nodes are dispatched; any other node is passed over by reading on.
            if (reader.getNodeType() == 1) {
                // Matched on the local name, so a child is recognised under any prefix; for
                // example a child named "svg:title" has local name "title" and reaches case 0.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // Text is accumulated: the first readValue result, then the value after
                        // each readNext, all joined until a type-15 node is reached.
                        this.title = reader.readValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.readNext();
                                this.title = StringHelper.concat(this.title, reader.readValue());
                            }
                        }
                        break;
                    case 1:
                        // Same accumulation as for title.
                        this.desc = reader.readValue();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.readNext();
                                this.desc = StringHelper.concat(this.desc, reader.readValue());
                            }
                        }
                        break;
                    case 2:
                        this.eventListeners = new EventListeners(reader);
                        break;
                    case 3: {
                        // Glue points are appended in document order and written back in that
                        // order.
                        GluePoint glue = new GluePoint(reader);
                        this.gluePoints.addItem(glue);
                    }
                    break;
                    case 4: {
                        OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                        // The stored name "p" is looked up again in writeElement to choose the
                        // OdfParagraphElement cast.
                        this.textElements.addItem(ColorChoice2.create("p", paragraph));
                    }
                    break;
                    case 5: {
                        ListElement list = new ListElement(reader);
                        this.textElements.addItem(ColorChoice2.create("list", list));
                    }
                    break;
                    default:
                        // Any other child goes to skipNode, so unknown content is dropped and
                        // writeElement never writes it back.
                        reader.skipNode();
                        returnFrame = true;
                        break;
                }
            }
        }
    }

    /**
     * Visits each attribute once and keeps values whose qualified name sits at table index 6 or
     * higher; any other attribute is dropped and will not be written back.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only the bare name "xmlns" is skipped here; a prefixed declaration such as
            // "xmlns:svg" falls through to the default case and is ignored there.
            if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

            // Matched on the full qualified name, so the prefix must match the table exactly:
            // "svg:x1" is read, but the same attribute under another prefix is not.
            switch (attributeNames.indexOf(reader.getName())) {
                case 6:
                    this.x1 = reader.getAttributeValue();
                    break;
                case 7:
                    this.y1 = reader.getAttributeValue();
                    break;
                case 8:
                    this.x2 = reader.getAttributeValue();
                    break;
                case 9:
                    this.y2 = reader.getAttributeValue();
                    break;
                case 10:
                    // Masking with 0xffffffffL keeps only the low 32 bits, so the stored value
                    // lies between 0 and 4294967295 whatever the sign of the parser's result.
                    this.zIndex = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 11:
                    this.id = reader.getAttributeValue();
                    break;
                case 12:
                    this.layer = reader.getAttributeValue();
                    break;
                case 13:
                    this.styleName = reader.getAttributeValue();
                    break;
                case 14:
                    this.classNames = reader.getAttributeValue();
                    break;
                case 15:
                    this.presentationStyleName = reader.getAttributeValue();
                    break;
                case 16:
                    this.presentationClassNames = reader.getAttributeValue();
                    break;
                case 17:
                    this.transform = reader.getAttributeValue();
                    break;
                case 18:
                    this.name = reader.getAttributeValue();
                    break;
                case 19:
                    this.endCellAddress = reader.getAttributeValue();
                    break;
                case 20:
                    this.endX = reader.getAttributeValue();
                    break;
                case 21:
                    this.endY = reader.getAttributeValue();
                    break;
                case 22:
                    // The inherited parseBoolean helper returns a byte that feeds the three-state
                    // field.
                    this.tableBackground = parseBoolean(reader.getAttributeValue());
                    break;
                case 23:
                    this.anchorType = AnchorType.parseAnchorType(reader.getAttributeValue());
                    break;
                case 24:
                    // Same 32-bit mask as for draw:z-index.
                    this.anchorPageNumber = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;
                case 25:
                    this.textStyleName = reader.getAttributeValue();
                    break;
                case 26:
                    this.captionId = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }
        // Called once after the loop and before parseContent asks isEmptyElement and reads the
        // children.
        reader.endAttributes();
    }

    /**
     * Builds the element from the reader's current node through the inherited initFromReader.
     */
    public DrawLineElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element with no parsed data through the inherited initEmpty; text items can then
     * be added through the factory from getTextDelegate.
     */
    public DrawLineElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // 0xffffffff marks z-index as absent, and writeElement compares against it before writing.
        this.zIndex = 0xffffffffL;
        // -1 marks the table-background flag as absent.
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 0xffffffffL;
        // The lists are created here, so every path that adds items depends on this method having
        // run.
        this.gluePoints = new ResizableList<GluePoint>();
        this.textElements = new ResizableList<ColorChoice2>();
    }


    @Override
    protected void initDelegates() {
        // Each delegate is an anonymous subclass that reports a fixed identifier string from
        // getDelegateId.
        this.addEventListenersDelegate = new EventListeners.EventListenerFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddEventListenersInternal()";
            }
        };
        this.setEventListenersDelegate = new EventListeners.EventListenerBase() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
        this.addGluePointDelegate = new GluePoint.GluePointAdder() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddGluePointInternal()";
            }
        };
        this.appendGluePointDelegate = new GluePoint.GluePointAppender() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }

        };
        this.addTextElementDelegate = new ColorChoice2.ElementFactory() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                // Forwards to the enclosing instance, so items made through the factory go into
                // this element's textElements list.
                return DrawLineElement.this.createTextElement(name);
            }

        };
    }


    @Override
    protected void initEmptyState() {
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(name, elementLocalName, null); {
            // The four end-point attributes are written unconditionally, unlike every attribute
            // after them.
            writer.writeAttributeString("svg:x1", this.x1);
            writer.writeAttributeString("svg:y1", this.y1);
            writer.writeAttributeString("svg:x2", this.x2);
            writer.writeAttributeString("svg:y2", this.y2);
            // Masked again so that only the low 32 bits are compared with the sentinel.
            if ((this.zIndex & 0xffffffffL) != 0xffffffffL) {
                writer.writeAttributeString("draw:z-index", LongConverter.formatUnsignedInt(this.zIndex));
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
            if (this.name != null) {
                writer.writeAttributeString("draw:name", this.name);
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
            if (this.tableBackground != -1) {
                // Any value other than the -1 sentinel and 1 is written as "false".
                writer.writeAttributeString("table:table-background", this.tableBackground == 1 ? "true" : "false");
            }
            if (this.anchorType != 0) {
                writer.writeAttributeString("text:anchor-type", AnchorType.formatAnchorType(this.anchorType));
            }
            if ((this.anchorPageNumber & 0xffffffffL) != 0xffffffffL) {
                writer.writeAttributeString("text:anchor-page-number", LongConverter.formatUnsignedInt(this.anchorPageNumber));
            }
            if (this.textStyleName != null) {
                writer.writeAttributeString("draw:text-style-name", this.textStyleName);
            }
            if (this.captionId != null) {
                writer.writeAttributeString("draw:caption-id", this.captionId);
            }
            // Child elements come after all attributes: title and desc under the svg prefix, then
            // event listeners under office, then glue points, then text items.
            if (this.title != null) {
                writeTextElement("svg", writer, "title", this.title, false);
            }
            if (this.desc != null) {
                writeTextElement("svg", writer, "desc", this.desc, false);
            }
            if (this.eventListeners != null) {
                this.eventListeners.writeElement("office", writer, "event-listeners");
            }
        }
        {
                // Glue points are written as draw:glue-point in list order.
                Iterator gluePointIterator = this.gluePoints.getEnumerator();

                try {
                    while (gluePointIterator.hasNext()) {
                        GluePoint gluePoint = (GluePoint) gluePointIterator.next();
                        {
                            gluePoint.writeElement("draw", writer, "glue-point");
                        }
                    }

                }
                finally {
                    // The iterator is disposed in finally when it implements Disposable, even if a
                    // child's writeElement throws.
                    if (TypeUtils.isInstance(gluePointIterator, Disposable.class)) {
                        ((Disposable) gluePointIterator).dispose();
                    }

                }
            }
        {
                Iterator textIterator = this.textElements.getEnumerator();

                try {
                    while (textIterator.hasNext()) {
                        ColorChoice2 text = (ColorChoice2) textIterator.next();
                        {
                            // The stored name picks the cast: index 4 ("p") to OdfParagraphElement
                            // and index 5 ("list") to ListElement, both written under the text
                            // prefix; any other name is skipped without output.
                            switch (attributeNames.indexOf(text.getName())) {
                                case 4:
                                    ((OdfParagraphElement) text.getChild()).writeElement("text", writer, text.getName());
                                    break;
                                case 5:
                                    ((ListElement) text.getChild()).writeElement("text", writer, text.getName());
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                }
                finally {
                    if (TypeUtils.isInstance(textIterator, Disposable.class) ) {
                        ((Disposable) textIterator).dispose();
                    }

                }
            }
        // Closes the element after all children, matching the writeStartElement above.
        writer.writeEndElement();
    }

    /**
     * Hands out the factory whose createElement adds a new empty text item to this element.
     */
    public final ColorChoice2.ElementFactory getTextDelegate() {
        return this.addTextElementDelegate;
    }

    /**
     * Accepts only "p" or "list", looked up by table index; for example "p" gives a ColorChoice2
     * that wraps a new OdfParagraphElement, which is appended to textElements and returned so the
     * caller can fill it. Any other name throws BaseException with "Wrong element: " followed by
     * the name.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 child;
        switch (attributeNames.indexOf(name)) {
            case 4:
                child = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            case 5:
                child = ColorChoice2.create("list", new ListElement());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        this.textElements.addItem(child);

        return child;
    }


    /**
     * Plain accessors that store the string as given; x1 to y2 are passed to the writer
     * unconditionally, so setting one to null still reaches writeAttributeString.
     */
    public final String getX1() {
        return this.x1;
    }

    public final void setX1(String value) {
        this.x1 = value;
    }

    public final String getY1() {
        return this.y1;
    }

    public final void setY1(String value) {
        this.y1 = value;
    }

    public final String getX2() {
        return this.x2;
    }

    public final void setX2(String value) {
        this.x2 = value;
    }

    public final String getY2() {
        return this.y2;
    }

    public final void setY2(String value) {
        this.y2 = value;
    }


    /**
     * Read-only: id has no setter, so it comes only from the draw:id attribute.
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
}
