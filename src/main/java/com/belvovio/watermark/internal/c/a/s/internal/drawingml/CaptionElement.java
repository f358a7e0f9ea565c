/*
 * Holds a caption drawing shape. parseContent pulls its attributes into string and number fields,
 * and its title, desc, event-listeners, glue-point, p and list children into fields and two lists;
 * writeElement emits them again in a fixed order. One name table serves both jobs, so its
 * positions are the switch labels in parseContent, readAttributes, writeElement and
 * createTextElement, and reordering it would change which field each name lands in. Number and
 * flag fields start at marker values in initDefaults and are written only when they differ from
 * those markers. Empty p or list children can also be added through the text-element delegate,
 * which goes to createTextElement.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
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
 * Caption drawing element. It reads its attributes and child elements from a XmlReader and writes
 * them back with the same names.
 */
public class CaptionElement extends AnimationElement {
    private String captionPointX;
    private String captionPointY;
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Holds an unsigned 32-bit value in a long. 4294967295 (all 32 bits set) is the marker from
     * initDefaults that writeElement treats as absent.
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
     * Three-state flag: -1 means not given and is not written, 1 is written as true, and any other
     * value is written as false.
     */
    private byte tableBackground;
    /**
     * 0 is the unset value from initDefaults, and writeElement skips it; other values come from
     * AnchorType.parse and go back out through AnchorType.format.
     */
    private int anchorType;
    /**
     * Uses the same unsigned 32-bit scheme and the same 4294967295 absent marker as zIndex.
     */
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * Glue points in document order. The list is created in initDefaults, and both parseContent
     * and writeElement use it without a null check.
     */
    private GenericList<GluePoint> gluePoints;
    /**
     * Mixed p and list children in document order, each tagged with its element name so
     * writeElement can cast it back to the right type.
     */
    private GenericList<ColorChoice2> textElements;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    private ColorChoice2.ElementFactory addTextElementDelegate;
    /**
     * Positions 0 to 5 are child element local names and 6 to 29 are qualified attribute names
     * with their prefixes. Every switch in this class uses these positions, so the entries must
     * keep their order.
     */
    private static final NameTable knownAttributeNames = new NameTable("title", "desc", "event-listeners", "glue-point", "p", "list", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");


    /**
     * Reads the attributes first, then walks child nodes until the end tag of the element it
     * started on. An empty element returns with only its attributes set.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        // The starting local name is remembered so that only an end node with this name stops the
        // loop; end nodes of children such as title do not.
        String parent = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Set after skip, which already moves the reader past the skipped subtree. While the flag
        // is set and reader.isEndOfElement() is false, the loop condition does not call next(), so
        // the node where skip landed is examined instead of being passed over.
        boolean isEndOfElement = false;
        // node type 1 is an element start, 15 an element end
        while ((isEndOfElement && !reader.isEndOfElement() || reader.next()) &&
               (reader.getNodeType()!= 15 || !StringHelper.equals(reader.getLocalName(), parent))) {
            isEndOfElement = false;
            if (reader.getNodeType() != 1)
                continue;

            // Child elements are matched by local name, so any prefix on them plays no part here.
            switch (knownAttributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // Keeps the start node's text. Unless the element is empty, it then advances
                    // one node at a time, appending each node's text, and stops at the first end
                    // node (type 15), which can be the end of a nested child rather than of title
                    // itself.
                    title = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        title = StringHelper.concat(title, reader.getText());
                    }
                }
                continue;
                case 1: {
                    // Gathers text in the same way as title does.
                    desc = reader.getText();
                    if (reader.isEmptyElement())
                        continue;

                    while (reader.getNodeType()!= 15) {
                        reader.next();
                        desc = StringHelper.concat(desc, reader.getText());
                    }
                }
                continue;
                case 2: {
                    // A later event-listeners element replaces an earlier one, so only the last is
                    // kept.
                    eventListeners = new EventListeners(reader);
                }
                continue;
                case 3: {
                    // Each glue-point child is parsed by GluePoint from the current reader
                    // position and appended, so repeated glue points are all kept.
                    GluePoint glue = new GluePoint(reader);
                    gluePoints.addItem(glue);
                }
                continue;
                case 4: {
                    OdfParagraphElement paragraph = new OdfParagraphElement(reader);
                    // Wrapped under the name p so writeElement finds table index 4 and casts it
                    // back to OdfParagraphElement.
                    textElements.addItem(ColorChoice2.create("p", paragraph));
                }
                continue;
                case 5: {
                    ListElement list = new ListElement(reader);
                    // Wrapped under the name list so writeElement finds table index 5 and casts it
                    // back to ListElement.
                    textElements.addItem(ColorChoice2.create("list", list));
                }
                continue;
                default:
                    // Unknown children are skipped with their whole subtree, and the flag tells
                    // the loop condition not to advance again.
                    reader.skip();
                    isEndOfElement = true;
                    break;

            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Walks every attribute of the current element and stores known ones by qualified name as
        // spelled in the table. For example, svg:width is recognised only with the svg prefix;
        // unknown attributes are ignored.
        while (reader.moveNextAttribute()) {
            // An attribute whose name is exactly xmlns is passed over before lookup.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (knownAttributeNames.indexOf(reader.getName())) {
                case 6: captionPointX = reader.getAttributeValue(); continue;
                case 7: captionPointY = reader.getAttributeValue(); continue;
                case 8: cornerRadius = reader.getAttributeValue(); continue;
                case 9: svgX = reader.getAttributeValue(); continue;
                case 10: svgY = reader.getAttributeValue(); continue;
                case 11: svgWidth = reader.getAttributeValue(); continue;
                case 12: svgHeight = reader.getAttributeValue(); continue;
                // The mask keeps the low 32 bits as a non-negative long. A parsed value that is -1
                // in 32 bits becomes 4294967295, equal to the absent marker, so it is not written
                // back.
                case 13: zIndex = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL; continue;
                case 14: id = reader.getAttributeValue(); continue;
                case 15: layer = reader.getAttributeValue(); continue;
                case 16: styleName = reader.getAttributeValue(); continue;
                case 17: classNames = reader.getAttributeValue(); continue;
                case 18: presentationStyleName = reader.getAttributeValue(); continue;
                case 19: presentationClassNames = reader.getAttributeValue(); continue;
                case 20: transform = reader.getAttributeValue(); continue;
                case 21: name = reader.getAttributeValue(); continue;
                case 22: endCellAddress = reader.getAttributeValue(); continue;
                case 23: endX = reader.getAttributeValue(); continue;
                case 24: endY = reader.getAttributeValue(); continue;
                // parseBoolean yields the three-state byte that writeElement maps back, with 1
                // becoming true.
                case 25: tableBackground = parseBoolean(reader.getAttributeValue()); continue;
                case 26: anchorType = AnchorType.parse(reader.getAttributeValue()); continue;
                case 27: anchorPageNumber = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL; continue;
                case 28: textStyleName = reader.getAttributeValue(); continue;
                case 29: captionId = reader.getAttributeValue(); continue;
                default:
                    break;

            }
        }
        // Called once the attribute walk ends, so it runs before parseContent tests
        // isEmptyElement.
        reader.finishAttributes();
    }

    /**
     * Builds the element by handing the reader to the base class's initFromReader.
     */
    public CaptionElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element with no content through the base class's initEmpty.
     */
    public CaptionElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the marker values: 4294967295 for both unsigned numbers, -1 for the flag and 0 for
        // the anchor type, which writeElement omits while they are unchanged. The two lists are
        // created here because the other methods use them without null checks.
        zIndex = 4294967295L;
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = 4294967295L;
        gluePoints = new GenericList<GluePoint>();
        textElements = new GenericList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate here reports a fixed identifier through getDelegateId. The text-element
        // delegate is the only one that also does work, forwarding createElement to
        // createTextElement.
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CaptionElementData.AddEventListenersInternal()";
            }

        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CaptionElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }

        };
        addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CaptionElementData.AddGluePointInternal()";
            }

        };
        appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CaptionElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }

        };
        addTextElementDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CaptionElementData.AddTextElementsInternal(System.String)";
            }


            @Override
            public ColorChoice2 createElement(String name) {
                return createTextElement(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }


    /**
     * Writes the start tag with the given prefix and local name, then the attributes in a fixed
     * order, each only when set. Children follow in the order title, desc, event-listeners, glue
     * points and text elements, and each child's prefix is fixed here whatever ns is passed.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        if (captionPointX != null)
            writer.writeAttribute("draw:caption-point-x", captionPointX);

        if (captionPointY != null)
            writer.writeAttribute("draw:caption-point-y", captionPointY);

        if (cornerRadius != null)
            writer.writeAttribute("draw:corner-radius", cornerRadius);

        if (svgX != null)
            writer.writeAttribute("svg:x", svgX);

        if (svgY != null)
            writer.writeAttribute("svg:y", svgY);

        if (svgWidth != null)
            writer.writeAttribute("svg:width", svgWidth);

        if (svgHeight != null)
            writer.writeAttribute("svg:height", svgHeight);

        // Masked as on read, so zIndex is written only when its low 32 bits are not all set. For
        // example, 7 is written as 7, while 4294967295 is left out.
        if ((zIndex & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("draw:z-index", LongConverter.formatLong(zIndex));

        if (id != null)
            writer.writeAttribute("draw:id", id);

        if (layer != null)
            writer.writeAttribute("draw:layer", layer);

        if (styleName != null)
            writer.writeAttribute("draw:style-name", styleName);

        if (classNames != null)
            writer.writeAttribute("draw:class-names", classNames);

        if (presentationStyleName != null)
            writer.writeAttribute("presentation:style-name", presentationStyleName);

        if (presentationClassNames != null)
            writer.writeAttribute("presentation:class-names", presentationClassNames);

        if (transform != null)
            writer.writeAttribute("draw:transform", transform);

        if (name != null)
            writer.writeAttribute("draw:name", name);

        if (endCellAddress != null)
            writer.writeAttribute("table:end-cell-address", endCellAddress);

        if (endX != null)
            writer.writeAttribute("table:end-x", endX);

        if (endY != null)
            writer.writeAttribute("table:end-y", endY);

        // Any value other than -1 is written. Only 1 gives true, so 0 and 2 both give false.
        if (tableBackground != -1)
            writer.writeAttribute("table:table-background", (tableBackground == 1) ? "true" : "false");

        if (anchorType != 0)
            writer.writeAttribute("text:anchor-type", AnchorType.format(anchorType));

        if ((anchorPageNumber & 0xffffffffL) != 4294967295L)
            writer.writeAttribute("text:anchor-page-number", LongConverter.formatLong(anchorPageNumber));

        if (textStyleName != null)
            writer.writeAttribute("draw:text-style-name", textStyleName);

        if (captionId != null)
            writer.writeAttribute("draw:caption-id", captionId);

        // title and desc are written as svg text children whenever they are not null, so an empty
        // string still produces an element.
        if (title != null)
            writeTextElement("svg", writer, "title", title, false);

        if (desc != null)
            writeTextElement("svg", writer, "desc", desc, false);

        if (eventListeners != null)
            eventListeners.writeElement("office", writer, "event-listeners");

        Iterator<GluePoint> gluePointsEnumerator = gluePoints.getEnumerator();
        try {
            while (gluePointsEnumerator.hasNext()) {
                GluePoint item = gluePointsEnumerator.next();
                item.writeElement("draw", writer, "glue-point");
            }
        } finally {
            // The enumerator is disposed in finally, if it is Disposable, even when writing an
            // item throws.
            if (TypeUtils.isInstanceOf(gluePointsEnumerator, Disposable.class)) {
                ((Disposable) gluePointsEnumerator).dispose();
            }
        }

        Iterator<ColorChoice2> textElementsEnumerator = textElements.getEnumerator();
        try {
            while (textElementsEnumerator.hasNext()) {
                ColorChoice2 item = textElementsEnumerator.next();
                // Dispatches on the stored name: index 4 writes a paragraph and index 5 a list. An
                // item whose name matches neither produces no output.
                switch (knownAttributeNames.indexOf(item.getName())) {
                    case 4:
                        ((OdfParagraphElement) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 5:
                        ((ListElement) item.getValue()).writeElement("text", writer, item.getName());
                        break;

                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(textElementsEnumerator, Disposable.class)) {
                ((Disposable) textElementsEnumerator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty p or list child, appends it to textElements so writeElement later emits it,
     * and returns the wrapper for the caller to fill. Any other name throws BaseException naming
     * it; for example, span gives Wrong element: span.
     */
    private ColorChoice2 createTextElement(String elName) {
        ColorChoice2 choice = null;
        switch (knownAttributeNames.indexOf(elName)) {
            case 4: {
                choice = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            }
            case 5: {
                choice = ColorChoice2.create("list", new ListElement());
                break;
            }
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elName));

        }
        textElements.addItem(choice);
        return choice;

    }




}
