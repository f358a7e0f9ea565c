/*
 * Maps one polygon drawing element to and from XML. parseContent first copies the element's
 * attributes into string and number fields, then walks its children up to the matching end tag,
 * gathering title and description text, one event-listener block, glue points and an ordered mix
 * of paragraphs and lists. writeElement emits the same data back, attributes first and children
 * after, and skips every attribute but points and viewBox while its field still holds the unset
 * marker set in initDefaults. One name table serves both directions: indices 0 to 5 are child
 * local names and 6 to 28 are qualified attribute names, so that array and the case numbers in
 * every switch must change together. The two lists must exist before parsing or createTextElement
 * appends to them.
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
 * Polygon
 */
public class PolygonElement extends AnimationElement {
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
     * Raw text of table:end-x and table:end-y, stored and written back unchanged; null means the
     * attribute was not present.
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
     * Built in initDelegates; each reports a fixed identifier string, and the text-element factory
     * also creates and appends a paragraph or list through createTextElement.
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
     * The local name variable holds this element's own tag, captured before parseAttributes runs,
     * and it shadows the name field, which receives the draw:name attribute instead. The loop
     * below stops only at an end tag carrying that same tag.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getName();
        parseAttributes(reader);
 
        // A self-closing polygon has no children and no end tag, so looking for one would read on
        // into the nodes that follow it.
        if (reader.isEmptyElement()) {
            return;
        }
 
        // Set after skipElement, which leaves the reader already on the next node; the loop then
        // tests that node without calling moveNext so it is not passed over. The end-of-file check
        // ends the loop if skipping reached the end of input.
        boolean skipMoveNext = false;
 
        while (((skipMoveNext && !reader.isEndOfFile()) || (reader.moveNext()))) {
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), name))) {
                // End tags of nested children with other names are passed by; only the one
                // matching this element ends parsing.
                break;
            }
 
            // Cleared on every node, so only the node right after a skip is tested without
            // advancing.
            skipMoveNext = false;
 
            // node type 1: element
            if (reader.getNodeType() != 1) {
                // Text, whitespace and other non-element nodes directly inside the polygon are
                // ignored.
                continue;
            }
 
            // Children are matched by local name, so their prefix is ignored and a prefixed title
            // still reaches case 0. Qualified entries such as draw:points contain a colon and
            // cannot equal a local name, so they fall to the default.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: //"title":
                {
                    // readText takes the text at the current position; for a non-empty title the
                    // loop below keeps advancing and appending each piece until it reaches an end
                    // tag, so text split over several nodes becomes one string, joined with
                    // nothing in between.
                    title = reader.readText();
                    // A self-closing title keeps only what readText returned, since there is no
                    // end tag to wait for.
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
                    // Gathered the same way as title: first piece, then appended pieces up to an
                    // end tag.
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
                    // The field holds one block, so a later event-listeners child replaces an
                    // earlier one.
                    eventListeners = new EventListeners(reader);
                    break;
                case 3: //"glue-point":
                {
                    // Appended in document order, and writeElement emits glue points in that same
                    // order.
                    GluePoint item = new GluePoint(reader);
                    gluePoints.addItem(item);
                    break;
                }
                case 4: //"p":
                {
                    // Paragraphs and lists share one list, each wrapped with its tag name, so
                    // their relative order survives a read and write; writeElement switches on
                    // that name to cast the value back.
                    OdfParagraphElement item = new OdfParagraphElement(reader);
                    textElements.addItem(ColorChoice2.create("p", item));
                    break;
                }
                case 5: //"list":
                {
                    // Wrapped with the tag list, the name writeElement uses to pick the list cast.
                    ListElement item = new ListElement(reader);
                    textElements.addItem(ColorChoice2.create("list", item));
                    break;
                }
                default:
                    // Unknown children are skipped whole and dropped; nothing of them is kept for
                    // writing back.
                    reader.skipElement();
                    skipMoveNext = true;
                    break;
            }
        }
    }
 
    /**
     * Walks the attributes and stores each recognised one by its full qualified name, indices 6 to
     * 28 of the name table; an attribute matching no case is dropped. moveToElement at the end
     * returns the reader from the last attribute to the element node, which parseContent needs for
     * its isEmptyElement test and for moveNext to reach the children.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()){
            // Namespace declarations are not polygon data and are not stored.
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
                    // The mask keeps the low 32 bits, giving 0 to 4294967295. If the parser
                    // returns 3, zIndex is 3; if it returns -1, the mask yields 4294967295, the
                    // same as the unset marker from initDefaults, so writeElement leaves
                    // draw:z-index out.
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
                    // The tri-state byte keeps an absent attribute apart from an explicit false:
                    // -1 means absent, 1 true, and writeElement writes false for any other value.
                    tableBackground = parseTriStateBoolean(reader.getAttributeValue());
                    break;
                case 25: //"text:anchor-type":
                    // Code 0 is the default and counts as not set when writing, so a parsed value
                    // of 0 is also left out on output.
                    anchorType = AnchorType.parse(reader.getAttributeValue());
                    break;
                case 26: //"text:anchor-page-number":
                    // Masked like draw:z-index, with 4294967295 as the unset marker.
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
 
    /**
     * Creates an instance of the class from an XML reader.
     * 
     * @param reader The xml-stream.
     */
    public PolygonElement(XmlReader reader) {
        initFromReader(reader);
    }
 
    public PolygonElement() {
        initialize();
    }

    /**
     * Sets the unset markers writeElement tests: 4294967295 for z-index and anchor page number, -1
     * for table background, 0 for anchor type; string fields stay null, which also means unset.
     * parseContent and createTextElement append to the two lists without null checks, so they must
     * be created before either runs.
     */
    @Override
    protected void initDefaults() {
        zIndex = 0xffffffffL;
 
        tableBackground = -1;
 
        anchorType = 0;
        anchorPageNumber = 0xffffffffL;
 
        gluePoints = new ResizableList<GluePoint>();
        textElements = new ResizableList<ColorChoice2>();
    }
 
    /**
     * Builds five callback objects. Each returns a fixed identifier string; only the text-element
     * factory does more, forwarding createElement to createTextElement.
     */
    @Override
    protected void initDelegates() {
        
        
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolygonElementData.AddEventListenersInternal()" ;
            }
        };
        
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolygonElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)" ;
            }
        };
        
        addGluePointDelegate = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolygonElementData.AddGluePointInternal()" ;
            }
        };
        
        appendGluePointDelegate = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolygonElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)" ;
            }
        };
        
        addTextElementsDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId(){
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PolygonElementData.AddTextElementsInternal(System.String)" ;
            }
            // PolygonElement.this reaches the enclosing instance, so the new element lands in this
            // polygon's list.
            @Override
            public ColorChoice2 createElement(String name) { return PolygonElement.this.createTextElement(name); }
        };
        
 
    }
 
    @Override
    protected void initEmptyState() {
    }
 
    /**
     * Gets a coordinate sequence that determines the x and y coordinates of the drawing object.
     * 
     * @return Coordinate sequence that determines the x and y coordinates of the drawing object. 
     */
    public final String getPoints() {
        // Returns the exact attribute text as read, or null if the attribute was absent; none of
        // these getters convert to numbers.
        return points;
    }
 
    /**
     * Gets the x-position
     * 
     * @return X-Position 
     */
    public final String getX() {
        return x;
    }
 
    /**
     * Gets the y-position
     * 
     * @return Y-Position 
     */
    public final String getY() {
        return y;
    }
 
    /**
     * Gets the width
     * 
     * @return Width 
     */
    public final String getWidth() {
        return width;
    }
 
    /**
     * Gets height
     * 
     * @return Height 
     */
    public final String getHeight() {
        return height;
    }
 
    /**
     * Gets dimension of the virtual canvas.
     * 
     * @return Target dimension 
     */
    public final String getViewBox() {
        return viewBox;
    }
 
    /**
     * Gets an identifier
     * 
     * @return ID 
     */
    public final String getId() {
        return id;
    }
 
    /**
     * Gets style
     * 
     * @return Style 
     */
    public final String getStyleName() {
        return styleName;
    }
 
    /**
     * Saves XML data to the specified stream.
     * 
     * @param writer XML writer 
     * @param elementName Element name 
     */
    @Override
    public void writeElement(String nodePrefixUri, XmlWriter writer, String elementName) {
        // The caller supplies prefix and tag, so the element need not be written under the name it
        // was read from.
        writer.writeStartElement(nodePrefixUri, elementName, null);
 
        writer.writeAttribute("draw:points", points);
 
        // Each optional string attribute is written only when not null, so an attribute absent on
        // input stays absent on output.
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
        // Masking before the compare matches the masking done at parse time: 4294967295 writes
        // nothing, while 7 writes draw:z-index with its text form.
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
        // AnchorType.format turns the stored code back into attribute text.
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
 
 
        // Children come after all attributes, in a fixed order: title, description, event
        // listeners, glue points, then text elements. Title and description go out under svg
        // whatever prefix they had on input, since parsing matched them by local name only.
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
                                                                                  // The finally block disposes the enumerator when it
                                                                                  // implements Disposable, even if writing a glue
                                                                                  // point throws.
                                                                                  while (enumerator.hasNext()) {
                                                                                      GluePoint item = (GluePoint) enumerator.next();
                                                                                      item.writeElement("draw", writer, "glue-point");
                                                                                  }
                                                                              }finally { if (TypeUtils.isInstance(enumerator,Disposable.class)) { ((Disposable) enumerator).dispose(); }}}
 
        { Iterator enumerator = textElements.getEnumerator();try {
                                                                                         while (enumerator.hasNext()) {
                                                                                             ColorChoice2 item = (ColorChoice2) enumerator.next();
                                                                                             // The stored tag name picks the cast: p values are
                                                                                             // paragraph elements and list values are list
                                                                                             // elements, as parseContent and createTextElement
                                                                                             // put them in. That name is also passed as the
                                                                                             // element name, so output tags are p or list under
                                                                                             // text.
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
 
 
        // Closes the element opened at the start; every attribute and child above lies between the
        // two calls.
        writer.writeEndElement();
    }
 
    /**
     * Creates an empty paragraph or list by tag name, wraps it, appends it and returns the wrapper
     * for the caller to fill. Example: p maps to index 4 and yields a new paragraph at the end of
     * the list; any other name, say span, throws BaseException with message Wrong element: span
     * and leaves the list unchanged.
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
 
        // The returned wrapper is the same object now in the list, so filling it edits the stored
        // item.
        textElements.addItem(result);
        return result;
    }
 
    
}
