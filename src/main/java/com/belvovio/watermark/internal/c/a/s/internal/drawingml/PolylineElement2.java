/*
 * Reads and writes a polyline drawing element. Parsing copies the element's attributes into
 * fields, with numeric ones masked to 32 bits, then scans children up to the matching end tag,
 * gathering title and description text, one event-listener block, glue points and an ordered mix
 * of paragraphs and lists. Writing reverses this, attributes before children, and omits every
 * attribute but points and viewBox while its field keeps the unset marker assigned in
 * initDefaults. One name table drives every switch, child local names at indices 0 to 5 and
 * qualified attribute names at 6 to 28, so its order and the case numbers must change together.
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

// <summary>
// Polyline 
// </summary>
public class PolylineElement2 extends AnimationElement {
    // region Fields
    /**
     * A coordinate sequence that determines the x and y coordinates of the drawing object. 
 
     */
    private String points;
    /**
     * X-position 
 
     */
    private String x;
    /**
     * Y-position 
 
     */
    private String y;
    /**
     * Width 
 
     */
    private String width;
    /**
     * Height 
 
     */
    private String height;
    /**
     * Dimension of the virtual canvas. 
 
     */
    private String viewBox;
    /**
     * A positive INT value indicating the z-index of the drawing object. 
 
     */
    private long zIndex;
    /**
     * Identifier 
 
     */
    private String id;
    /**
     * Layer-ID. 
 
     */
    private String layer;
    /**
     * Style 
 
     */
    private String styleName;
    /**
     * Class 
 
     */
    private String classNames;
    /**
     * Style for the presentation. 
 
     */
    private String presentationStyleName;
    /**
     * Class/classes for the presentation. 
 
     */
    private String presentationClassNames;
    /**
     * Transformation 
 
     */
    private String transform;
    /**
     * Name 
 
     */
    private String name;
    /**
     * Table cell address 
 
     */
    private String endCellAddress;
    /**
     * Raw text of table:end-x and table:end-y; null when the attribute was absent, and written
     * back as read.
     */
    private String endX;
    private String endY;
    /**
     * Table background flag (-1 if not set, 1 for true). 
 
     */
    private byte tableBackground;
    /**
     * Anchor type 
 
     */
    private int anchorType;
    /**
     * pageNumber 
 
     */
    private long anchorPageNumber;
    /**
     * TextStyleName 
 
     */
    private String textStyleName;
    /**
     * CaptionId 
 
     */
    private String captionId;
    /**
     * Alternative text 
 
     */
    private String title;
    /**
     * Description 
 
     */
    private String desc;
    /**
     * Event Listeners 
 
     */
    private EventListeners eventListeners;
    /**
     * Connection Points 
 
     */
    private ResizableList<GluePoint> gluePoints;
    /**
     * ColorChoice2 (list, p) 
 
     */
    private ResizableList<ColorChoice2> textElements;
    
    /**
     * Created in initDelegates; each returns a fixed identifier, and the text-element factory also
     * builds and appends items through createTextElement.
     */
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;
    private GluePoint.GluePointAdder addGluePointDelegate;
    private GluePoint.GluePointAppender appendGluePointDelegate;
    private ColorChoice2.ElementFactory addTextElementsDelegate;
    // endregion
 
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(new String[] { 
            "title", 
            "desc", 
            "event-listeners", 
            "glue-point", 
            "p", 
            "list", 
            
            "draw:points", 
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
            "draw:caption-id"} );
 
    /**
     * The local name variable records this element's tag before parseAttributes moves the reader
     * among attributes; it shadows the name field, which gets draw:name.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        parseAttributes(reader);
 
        // A self-closing polyline has no children and no end tag to find, so parsing stops after
        // its attributes.
        if (reader.isEmptyElement()) {
            return;
        }
 
        // True right after skipElement, which already leaves the reader on the following node;
        // that node is then examined without another moveNext. The end-of-file test ends the loop
        // if the skip reached the end of input.
        boolean skipMoveNext = false;
 
        while (((skipMoveNext && !reader.isEndOfFile()) || (reader.moveNext()))) {
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name))) {
                // Only the end tag bearing this polyline's own tag ends the scan; end tags of
                // nested children are passed by.
                break;
            }
 
            // Reset for each node, so the no-advance path applies just once after a skip.
            skipMoveNext = false;
 
            // node type 1: element
            if (reader.getNodeType() != 1) {
                // Non-element nodes such as text or whitespace between children are not stored.
                continue;
            }
 
            // Lookup uses the local name, so a child's prefix does not matter. Attribute entries
            // contain a colon and never equal a local name, so they cannot be hit here.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: //"title":
                {
                    // The first text piece is read; unless the title is self-closing, the loop
                    // below advances and appends each further piece until an end tag, joining them
                    // with nothing in between.
                    title = reader.readText();
                    if (reader.isEmptyElement()) {
                        break;
                    }
 
                    while (reader.getNodeType() != 15) {
                        reader.moveNext();
                        title = StringHelper.concat(title, reader.readText());
                    }
                    break;
                }
                case 1: //"desc":
                {
                    // Same gathering as for title: first piece, then appended pieces up to an end
                    // tag.
                    desc = reader.readText();
                    if (reader.isEmptyElement()) {
                        break;
                    }
 
                    while (reader.getNodeType() != 15) {
                        reader.moveNext();
                        desc = StringHelper.concat(desc, reader.readText());
                    }
                    break;
                }
                case 2: //"event-listeners":
                    // A later event-listeners child overwrites an earlier one, since one block is
                    // kept.
                    eventListeners = new EventListeners(reader);
                    break;
                case 3: //"glue-point":
                {
                    // Kept in document order, which is also the output order.
                    GluePoint item = new GluePoint(reader);
                    gluePoints.addItem(item);
                    break;
                }
                case 4: //"p":
                {
                    // Wrapping each paragraph with its tag name lets paragraphs and lists share
                    // one list in their original order; the tag later picks the cast when writing.
                    OdfParagraphElement item = new OdfParagraphElement(reader);
                    textElements.addItem(ColorChoice2.create("p", item));
                    break;
                }
                case 5: //"list":
                {
                    ListElement item = new ListElement(reader);
                    // Tagged list so writeElement casts it to the list element type.
                    textElements.addItem(ColorChoice2.create("list", item));
                    break;
                }
                default:
                    // Unrecognised children are skipped with all their content and are not written
                    // back.
                    reader.skipElement();
                    skipMoveNext = true;
                    break;
            }
        }
    }
 
    /**
     * Stores each recognised attribute by full qualified name at indices 6 to 28; unmatched
     * attributes are dropped. The closing moveToElement puts the reader back on the element node,
     * which parseContent relies on for isEmptyElement and for moveNext to reach the first child.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()){
            // Namespace declarations are not stored as polyline data.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
 
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 6: //"draw:points":
                    this.points = reader.getAttributeValue();
                    break;
                case 7: //"svg:x":
                    x = reader.getAttributeValue();
                    break;
                case 8: //"svg:y":
                    y = reader.getAttributeValue();
                    break;
                case 9: //"svg:width":
                    width = reader.getAttributeValue();
                    break;
                case 10: //"svg:height":
                    height = reader.getAttributeValue();
                    break;
                case 11: //"svg:viewBox":
                    viewBox = reader.getAttributeValue();
                    break;
                case 12: //"draw:z-index":
                    // Keeps the low 32 bits, range 0 to 4294967295. A parsed 12 stays 12; a parsed
                    // -1 becomes 4294967295, equal to the unset marker, so the attribute is
                    // omitted when writing.
                    zIndex = (LongConverter.parseLong(reader.getAttributeValue())) & (0xffffffffL);
                    break;
                case 13: //"draw:id":
                    id = reader.getAttributeValue();
                    break;
                case 14: //"draw:layer":
                    layer = reader.getAttributeValue();
                    break;
                case 15: //"draw:style-name":
                    styleName = reader.getAttributeValue();
                    break;
                case 16: //"draw:class-names":
                    classNames = reader.getAttributeValue();
                    break;
                case 17: //"presentation:style-name":
                    presentationStyleName = reader.getAttributeValue();
                    break;
                case 18: //"presentation:class-names":
                    presentationClassNames = reader.getAttributeValue();
                    break;
                case 19: //"draw:transform":
                    transform = reader.getAttributeValue();
                    break;
                case 20: //"draw:name":
                    name = reader.getAttributeValue();
                    break;
                case 21: //"table:end-cell-address":
                    endCellAddress = reader.getAttributeValue();
                    break;
                // Indices 22 and 23 are table:end-x and table:end-y in the name table.
                case 22: endX = reader.getAttributeValue();
                    break;
                case 23: endY = reader.getAttributeValue();
                    break;
                case 24: //"table:table-background":
                    // -1 means absent, 1 true; writeElement writes false for any other value, so
                    // absence and an explicit false stay distinct.
                    tableBackground = parseTriStateBoolean(reader.getAttributeValue());
                    break;
                case 25: //"text:anchor-type":
                    // 0 is the default and means not set on output, so a value parsing to 0 is not
                    // written.
                    anchorType = AnchorType.parse(reader.getAttributeValue());
                    break;
                case 26: //"text:anchor-page-number":
                    // Same 32-bit masking and 4294967295 unset marker as draw:z-index.
                    anchorPageNumber = (LongConverter.parseLong(reader.getAttributeValue())) & (0xffffffffL);
                    break;
                case 27: //"draw:text-style-name":
                    textStyleName = reader.getAttributeValue();
                    break;
                case 28: //"draw:caption-id":
                    captionId = reader.getAttributeValue();
                    break;
            }
        }
 
        reader.moveToElement();
    }
 
    // <summary>
    // Creates an instance of the class from an XML reader.
    // </summary>
    // <param name="reader">The xml-stream.</param>
    public PolylineElement2(XmlReader reader) {
        initFromReader(reader);
    }
 
    public PolylineElement2() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // Unset markers read by writeElement: 4294967295 for z-index and anchor page number, -1
        // for table background, 0 for anchor type, null for strings. The lists are created here
        // because parseContent and createTextElement append to them without checking for null.
        zIndex = 0xffffffffL;
 
        tableBackground = -1;
 
        anchorType = 0;
        anchorPageNumber = 0xffffffffL;
 
        gluePoints = new ResizableList<GluePoint>();
        textElements = new ResizableList<ColorChoice2>();
    }
 
    /**
     * Five callback objects are built; each reports a fixed identifier string, and only the
     * text-element factory also creates content, by forwarding to createTextElement.
     */
    @Override
    protected void initDelegates() {
        
        
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolylineElementData.AddEventListenersInternal()" ;
            }
        };
        
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolylineElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)" ;
            }
        };
        
        addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolylineElementData.AddGluePointInternal()" ;
            }
        };
        
        appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolylineElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)" ;
            }
        };
        
        addTextElementsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolylineElementData.AddTextElementsInternal(System.String)" ;
            }
            // PolylineElement2.this targets the enclosing instance, so created items go into this
            // polyline's list.
            @Override
            public ColorChoice2 createElement(String name) { return PolylineElement2.this.createTextElement(name); }
        };
        
 
    }
 
    @Override
    protected void initEmptyState() {
    }
 
    // <summary>
    // Saves XML data to the specified stream.
    // </summary>
    // <param name="writer">XML writer</param>
    // <param name="elementName">Element name</param>
    @Override
    public void writeElement(String nodePrefixUri, XmlWriter writer, String elementName) {
        // Prefix and tag come from the caller rather than from what was parsed.
        writer.writeStartElement(nodePrefixUri, elementName, null);
 
        writer.writeAttribute("draw:points", points);
 
        // Optional strings are written only when set, so absent input attributes stay absent.
        if (x != null) {
            writer.writeAttribute("svg:x", x);
        }
        if (y != null) {
            writer.writeAttribute("svg:y", y);
        }
        if (width != null) {
            writer.writeAttribute("svg:width", width);
        }
        if (height != null) {
            writer.writeAttribute("svg:height", height);
        }
        writer.writeAttribute("svg:viewBox", viewBox);
        // Masked the same way as at parse time; 4294967295 writes nothing, 40 writes draw:z-index
        // as its text form.
        if ((zIndex & 0xffffffffL) != (0xffffffffL)) {
            writer.writeAttribute("draw:z-index", LongConverter.format(zIndex));
        }
        if (id != null) {
            writer.writeAttribute("draw:id", id);
        }
        if (layer != null) {
            writer.writeAttribute("draw:layer", layer);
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
        if (transform != null) {
            writer.writeAttribute("draw:transform", transform);
        }
        if (name != null) {
            writer.writeAttribute("draw:name", name);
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
        // Example: -1 writes nothing, 1 writes true, 0 writes false.
        if (tableBackground != -1) {
            writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        }
        // AnchorType.format converts the stored code back to attribute text.
        if (anchorType != 0) {
            writer.writeAttribute("text:anchor-type", AnchorType.format(anchorType));
        }
        if ((anchorPageNumber & 0xffffffffL) != (0xffffffffL)) {
            writer.writeAttribute("text:anchor-page-number", LongConverter.format(anchorPageNumber));
        }
        if (textStyleName != null) {
            writer.writeAttribute("draw:text-style-name", textStyleName);
        }
        if (captionId != null) {
            writer.writeAttribute("draw:caption-id", captionId);
        }
 
 
        // Children follow every attribute in a fixed order: title, description, event listeners,
        // glue points, text elements. Title and description are always written under svg, since
        // their input prefix was not recorded.
        if (title != null) {
            writeTextElement("svg", writer, "title", title, false);
        }
        if (desc != null) {
            writeTextElement("svg", writer, "desc", desc, false);
        }
        if (eventListeners != null) {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
 
        { Iterator enumerator = gluePoints.getEnumerator();try {
                                                                                  // The enumerator is disposed in finally when it
                                                                                  // implements Disposable, even if a write throws.
                                                                                  while (enumerator.hasNext()) {
                                                                                      GluePoint item = (GluePoint) enumerator.next();
                                                                                      item.writeElement("draw", writer, "glue-point");
                                                                                  }
                                                                              }finally { if (TypeUtils.isInstance(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }}}
 
        { Iterator enumerator = textElements.getEnumerator();try {
                                                                                         while (enumerator.hasNext()) {
                                                                                             ColorChoice2 item = (ColorChoice2) enumerator.next();
                                                                                             // The stored tag decides the cast, p to a paragraph
                                                                                             // and list to a list element, matching what
                                                                                             // parseContent and createTextElement store; the same
                                                                                             // tag becomes the output element name under text.
                                                                                             switch (ATTRIBUTE_NAMES.indexOf(item.getName())) {
                                                                                                 case 4: //"p":
                                                                                                     ((OdfParagraphElement) item.getValue()).writeElement("text", writer, item.getName());
                                                                                                     break;
                                                                                                 case 5: //"list":
                                                                                                     ((ListElement) item.getValue()).writeElement("text", writer, item.getName());
                                                                                                     break;
                                                                                             }
                                                                                         }
                                                                                     }finally { if (TypeUtils.isInstance(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }}}
 
 
        // Closes the element opened first; all attributes and children sit between.
        writer.writeEndElement();
    }
 
    /**
     * Builds an empty paragraph or list by tag, wraps and appends it, and returns the wrapper to
     * be filled. Example: list maps to index 5 and yields a new list element at the end; a name
     * such as span throws BaseException with message Wrong element: span and adds nothing.
     */
    private ColorChoice2 createTextElement(String name) {
        ColorChoice2 result = null;
 
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 4: //"p":
                result = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            case 5: //"list":
                result = ColorChoice2.create("list", new ListElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
 
        // The wrapper returned is the stored item itself, so later changes through it show up in
        // writeElement.
        textElements.addItem(result);
        return result;
    }
 
    
}
