/*
 * Represents a measure shape: two end points, attributes for position and style, an optional
 * title, description and event listeners, and ordered lists of glue points and text children.
 * parseContent reads the attributes, then sends each child element by its local name into a field
 * or a list and skips anything else. writeElement writes the attributes, then the title,
 * description, listeners, glue points and text children in that order, leaving out each value that
 * still holds its unset marker. The lists created in initDefaults must exist before parsing or
 * addTextElement appends to them. The text-element delegate routes to addTextElement.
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
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class MeasureElement extends XmlElementBase {
    private String svgX1;
    private String svgY1;
    private String svgX2;
    private String svgY2;
    /**
     * Unsigned 32-bit z order. 4294967295, all 32 bits set, is the unset marker from initDefaults,
     * and writeElement skips the attribute for that value.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String shapeName;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Three-state flag: -1 means unset, 1 writes true, and any other value writes false.
     */
    private byte tableBackground;
    /**
     * Code from AnchorType. Zero means unset and is not written.
     */
    private int anchorType;
    /**
     * Uses the same masking and unset marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    /**
     * Null until an event-listeners child is parsed; a later such child replaces the earlier one.
     */
    private EventListeners eventListeners;
    /**
     * Children are appended in document order and written back in that same order.
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * Paragraphs and lists are mixed here. Each one is wrapped with its element name, p or list,
     * so writeElement can tell them apart.
     */
    private ResizableList<ColorChoice2> textElements;
    /**
     * Delegate objects built in initDelegates. Only addTextElementsDelegate does more than report
     * its id.
     */
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    private ColorChoice2.ElementFactory addTextElementsDelegate;
    /**
     * The table has two jobs. Indexes 0 to 5 are child local names, used by parseContent,
     * addTextElement and the text writer. Indexes 6 to 26 are qualified attribute names, used by
     * parseAttributes.
     */
    private static final NameTable MEASURE_ATTRS =  new NameTable (
        "title",
        "desc",
        "event-listeners",
        "glue-point",
        "p",
        "list",
        "svg:x1",
        "svg:y1",
        "svg:x2",
        "svg:y2",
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

    @Override 
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmpty())
        {
            return;
        }
        boolean skipNext = false;
        // after a skipped child the reader already stands on the next node
        while (skipNext && !reader.isEof() || reader.moveNext())
        {
            skipNext = false;
            // node type 15 closes an element, 1 opens one
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName))
            {

                break;
            }

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Children match by local name, so their prefix is ignored when picking a case.
            switch (MEASURE_ATTRS.indexOf(reader.getLocalName()))
            {

                case 0:
                {
                    // For a non-empty element, the loop advances node by node and appends each
                    // readText result until the reader sits on a node of type 15. This joins text
                    // that arrives in several pieces.
                    title = reader.readText();
                    if (reader.isEmpty())
                    {
                        break;
                    }

                    while (reader.getNodeType() != 15)
                    {
                        reader.moveNext();
                        title = StringHelper.concat(title, reader.readText());
                    }
                    break;
                }
                case 1:
                {
                    // Gathers text in the same way as the title case.
                    description = reader.readText();
                    if (reader.isEmpty())
                    {
                        break;
                    }

                    while (reader.getNodeType() != 15)
                    {
                        reader.moveNext();
                        description = StringHelper.concat(description, reader.readText());
                    }
                    break;
                }
                case 2:
                {
                    // The nested parser reads the whole child; assigning the field replaces any
                    // listeners read earlier.
                    eventListeners = new EventListeners(reader);
                    break;
                }
                case 3:
                {
                    // Each glue-point child becomes its own GluePoint and is appended, so the
                    // order is kept.
                    GluePoint gluePoint = new GluePoint(reader);
                    gluePoints.addItem(gluePoint);
                    break;
                }
                case 4:
                {
                    // The stored name must match table entry 4 or 5, or writeElement will not
                    // write the item.
                    OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                    textElements.addItem(ColorChoice2.of("p",  paragraph));
                    break;
                }
                case 5:
                {
                    ListElement list = new ListElement(reader);
                    textElements.addItem(ColorChoice2.of("list",  list));
                    break;
                }
                // Any element not listed in indexes 0 to 5 is skipped whole.
                default: {
                    reader.skipElement();
                    skipNext = true;
                    break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Looked up by qualified name. Only indexes 6 to 26 have cases, so anything else,
            // including a child name from 0 to 5, is ignored.
            switch (MEASURE_ATTRS.indexOf(reader.getName()))
            {

                case 6:
                    svgX1 = reader.getAttributeValue();
                    break;

                case 7:
                    svgY1 = reader.getAttributeValue();
                    break;

                case 8:
                    svgX2 = reader.getAttributeValue();
                    break;

                case 9:
                    svgY2 = reader.getAttributeValue();
                    break;

                case 10:
                    // Masking keeps the low 32 bits. An input of 4294967295 ends up equal to the
                    // unset marker, so it is not written back.
                    zIndex = LongConverter.parseUInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;

                case 11:
                    id = reader.getAttributeValue();
                    break;

                case 12:
                    layer = reader.getAttributeValue();
                    break;

                case 13:
                    styleName = reader.getAttributeValue();
                    break;

                case 14:
                    classNames = reader.getAttributeValue();
                    break;

                case 15:
                    presentationStyleName = reader.getAttributeValue();
                    break;

                case 16:
                    presentationClassNames = reader.getAttributeValue();
                    break;

                case 17:
                    transform = reader.getAttributeValue();
                    break;

                case 18:
                    shapeName = reader.getAttributeValue();
                    break;

                case 19:
                    endCellAddress = reader.getAttributeValue();
                    break;

                case 20:
                    endX = reader.getAttributeValue();
                    break;

                case 21:
                    endY = reader.getAttributeValue();
                    break;

                case 22:
                    // Assigned to the three-state byte field, so the result is -1, 1 or another
                    // value as the writer expects.
                    tableBackground = parseBoolean(reader.getAttributeValue());
                    break;

                case 23:
                    anchorType = AnchorType.parse(reader.getAttributeValue());
                    break;

                case 24:
                    anchorPageNumber = LongConverter.parseUInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;

                case 25:
                    textStyleName = reader.getAttributeValue();
                    break;

                case 26:
                    captionId = reader.getAttributeValue();
                    break;

            }
        }

        reader.finishAttributes();
    }

    public MeasureElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public MeasureElement() {
        super();
        initEmpty();
    }

    @Override 
    protected void initDefaults() {
        // All 32 bits set marks both z-index and anchor page number as absent; writeElement
        // compares against this same value after masking.
        zIndex = 4294967295L;
        // -1 leaves table:table-background out of the output.
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        // Created here so that parseContent and addTextElement can append without checking for
        // null.
        gluePoints = new ResizableList<GluePoint>();
        textElements = new ResizableList<ColorChoice2>();
    }

    @Override 
    protected void initDelegates() {
        // Each of these delegates only reports an id string that names the operation it stands
        // for.
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_MeasureElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_MeasureElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
        addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_MeasureElementData.AddGluePointInternal()";
            }
        };
        appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_MeasureElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };
        // The only delegate with behaviour: createElement builds and registers a new text child
        // through addTextElement.
        addTextElementsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_MeasureElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addTextElement(name);
            }
        };
    }

    @Override 
    protected void initEmptyState() {
    }

    @Override 
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The four end-point coordinates are always written, even when null.
        writer.writeAttribute("svg:x1", svgX1);
        writer.writeAttribute("svg:y1", svgY1);
        writer.writeAttribute("svg:x2", svgX2);
        writer.writeAttribute("svg:y2", svgY2);
        // Masked before comparing. For example, a zIndex of 3 writes draw:z-index, while the
        // default 4294967295 writes nothing.
        if ((zIndex & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("draw:z-index", LongConverter.formatUInt(zIndex));
        }

        if (id != null)
        {
            writer.writeAttribute("draw:id", id);
        }

        if (layer != null)
        {
            writer.writeAttribute("draw:layer", layer);
        }

        if (styleName != null)
        {
            writer.writeAttribute("draw:style-name", styleName);
        }

        if (classNames != null)
        {
            writer.writeAttribute("draw:class-names", classNames);
        }

        if (presentationStyleName != null)
        {
            writer.writeAttribute("presentation:style-name", presentationStyleName);
        }

        if (presentationClassNames != null)
        {
            writer.writeAttribute("presentation:class-names", presentationClassNames);
        }

        if (transform != null)
        {
            writer.writeAttribute("draw:transform", transform);
        }

        if (shapeName != null)
        {
            writer.writeAttribute("draw:name", shapeName);
        }

        if (endCellAddress != null)
        {
            writer.writeAttribute("table:end-cell-address", endCellAddress);
        }

        if (endX != null)
        {
            writer.writeAttribute("table:end-x", endX);
        }

        if (endY != null)
        {
            writer.writeAttribute("table:end-y", endY);
        }

        if (tableBackground != -1)
        {
            // Any stored value other than -1 and 1 is written as false.
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }

        if (anchorType != 0)
        {
            writer.writeAttribute("text:anchor-type", AnchorType.format(anchorType));
        }

        if ((anchorPageNumber & 0xFFFFFFFFL) != 4294967295L)
        {
            writer.writeAttribute("text:anchor-page-number", LongConverter.formatUInt(anchorPageNumber));
        }

        if (textStyleName != null)
        {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }

        if (captionId != null)
        {
            writer.writeAttribute("draw:caption-id", captionId);
        }

        // Child elements come after all attributes; the title and description go out as
        // svg-prefixed text elements.
        if (title != null)
        {
            writeTextElement("svg", writer, "title", title, false);
        }

        if (description != null)
        {
            writeTextElement("svg", writer, "desc", description, false);
        }

        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        {
            // The finally block disposes the enumerator when it is Disposable, so it is released
            // even if writing a glue point throws.
            Iterator<GluePoint> gluePoint$enumerator = gluePoints.getEnumerator();
            try {
                while (gluePoint$enumerator.hasNext())
                {
                    GluePoint gluePoint = gluePoint$enumerator.next();
                    gluePoint.writeElement("draw", writer, "glue-point");
                }
            } finally {
                if (TypeUtils.isInstanceOf(gluePoint$enumerator, Disposable.class))
                {
                    ((Disposable) gluePoint$enumerator).dispose();
                }
            }
        }

        {
            Iterator<ColorChoice2> textElement$enumerator = textElements.getEnumerator();
            try {
                while (textElement$enumerator.hasNext())
                {
                    ColorChoice2 textElement = textElement$enumerator.next();
                    // Dispatches on the stored name. An item named neither p nor list matches no
                    // case and is left out of the output.
                    switch (MEASURE_ATTRS.indexOf(textElement.getName()))
                    {
                        case 4:
                            ((OdfParagraphElement) textElement.<OdfParagraphElement>getValue()).writeElement("text", writer, textElement.getName());
                            break;
                        case 5:
                            ((ListElement) textElement.<ListElement>getValue()).writeElement("text", writer, textElement.getName());
                            break;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(textElement$enumerator, Disposable.class))
                {
                    ((Disposable) textElement$enumerator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty paragraph or list for the name p or list, appends it to textElements, and
     * returns the wrapper for the caller to fill. Any other name, including title, throws
     * BaseException with the name in its message.
     */
    private ColorChoice2 addTextElement(String name) {
        ColorChoice2 result;
        switch (MEASURE_ATTRS.indexOf(name))
        {
            case 4:
                result = ColorChoice2.of("p",  new OdfParagraphElement());
                break;

            case 5:
                result = ColorChoice2.of("list",  new ListElement());
                break;

            default:

                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }

        textElements.addItem(result);
        return result;
    }
}
