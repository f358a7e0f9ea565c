/*
 * Reads and writes one drawing-control XML element, keeping its attributes, optional title and
 * description text, and its glue-point children. Parsing runs attribute by attribute through
 * parseAttributes, then through the child nodes until the matching end tag. Both steps look names
 * up in the shared ATTRIBUTE_NAMES table: child elements by local name (indices 0–2) and
 * attributes by qualified name (indices 3–24). Numeric and flag fields use sentinel values set in
 * initDefaults to mean "absent". writeElement emits only the attributes that differ from those
 * sentinels, so a parsed element can be written back without inventing attributes it lacked.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ControlElement extends XmlElementBase {
    private String control;
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Unsigned 32-bit value held in a long; 0xffffffff is the "not set" sentinel that writeElement
     * checks before emitting draw:z-index.
     */
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String drawName;
    private String endCellAddress;
    private String endX;
    private String endY;
    /**
     * Three-state flag: -1 means the attribute was absent, 1 is written back as "true", and any
     * other value as "false".
     */
    private byte tableBackground;
    /**
     * Zero means no anchor type was given, so writeElement omits text:anchor-type.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String captionId;
    private String title;
    private String description;
    /**
     * Filled by parseContent and written in order by writeElement, so it must exist before either
     * runs; initDefaults creates it empty.
     */
    private ResizableList<GluePoint> gluePoints;
    private GluePoint.GluePointAdder gluePointAdder;
    private GluePoint.GluePointAppender gluePointAppender;
    /**
     * One lookup table serves two purposes. Indices 0–2 are child element local names and 3–24 are
     * qualified attribute names, and the case numbers in both switches depend on this exact order.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(new String[] {"title",
            "desc",
            "glue-point",
            "draw:control",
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
    });

    @Override
    protected void parseContent(XmlReader r) {
        // The element's name is read while the reader still sits on the element, so the loop below
        // can recognise its own closing tag even when nested elements share other names.
        String currentName = r.getName();
        parseAttributes(r);
        // A self-closing element has no children and no end tag, so reading on would consume the
        // sibling nodes that follow it.
        if (r.isEmpty())
            return;

        // node type 1 is an element start, 15 an element end
        boolean cont = false;
        // When skip() has already moved past an unknown child, cont is true and the current node
        // is examined without calling next() again. For example, with an unknown empty element
        // followed by a title element, skip lands on the title element, and calling next() would
        // step past it. The loop stops at an end node whose name equals currentName, or when the
        // reader runs out.
        while ((cont && !r.isEof() || r.next()) &&
                (r.getNodeType() != 15 || !StringHelper.equals(r.getName(), currentName))) {
            cont = false;
            // Text, whitespace and end nodes of nested children are ignored; only element starts
            // are dispatched.
            if (r.getNodeType() != 1)
                continue;

            // Children are matched by local name, so any namespace prefix on title, desc or
            // glue-point is accepted.
            switch (ATTRIBUTE_NAMES.indexOf(r.getLocalName())) {
                case 0:
                    title = r.readValue();
                    if (r.isEmpty()) break;
                    // For a non-empty title element the reader is stepped node by node, and each
                    // value is appended to the text read so far until an end-element node is
                    // reached.
                    while (r.getNodeType() != 15) {
                        r.next();
                        title = StringHelper.concat(title, r.readValue());
                    }
                    break;
                case 1:
                    description = r.readValue();
                    if (r.isEmpty()) break;
                    while (r.getNodeType() != 15) {
                        r.next();
                        description = StringHelper.concat(description, r.readValue());
                    }
                    break;
                case 2:	//glue-point
                    // GluePoint consumes its own element from the reader; the loop then continues
                    // from wherever that leaves the reader.
                    GluePoint gluePoint = new GluePoint(r);
                    gluePoints.addItem(gluePoint);
                    break;
                default:
                    // Unrecognised children are skipped whole, including their subtree, and cont
                    // tells the loop condition not to advance again.
                    r.skip();
                    cont = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader r) {
        while (r.moveToNextAttribute()) {
            // Namespace declarations carry no element data and are passed over.
            if ("xmlns".equals(r.getAttributeName())) continue;
            // Attribute names not in the table return an index with no case here and are ignored
            // without error.
            switch (ATTRIBUTE_NAMES.indexOf(r.getName())) {
                case 3:		//draw:control
                    control = r.getAttributeValue();
                    break;
                case 4:		//svg:x
                    x = r.getAttributeValue();
                    break;
                case 5:		//svg:y
                    y = r.getAttributeValue();
                    break;
                case 6:		//svg:width
                    width = r.getAttributeValue();
                    break;
                case 7:		//svg:height
                    height = r.getAttributeValue();
                    break;
                case 8:		//draw:z-index
                    // The mask keeps only the low 32 bits. A parsed value of 4294967295 therefore
                    // equals the sentinel and will not be written back.
                    zIndex = (long)LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 9:		//draw:id
                    id = r.getAttributeValue();
                    break;
                case 10:	//draw:layer
                    layer = r.getAttributeValue();
                    break;
                case 11:	//draw:style-name
                    styleName = r.getAttributeValue();
                    break;
                case 12:	//draw:class-names
                    classNames = r.getAttributeValue();
                    break;
                case 13:	//presentation:style-name
                    presentationStyleName = r.getAttributeValue();
                    break;
                case 14:	//presentation:class-names
                    presentationClassNames = r.getAttributeValue();
                    break;
                case 15:	//draw:transform
                    transform = r.getAttributeValue();
                    break;
                case 16:	//draw:name
                    drawName = r.getAttributeValue();
                    break;
                case 17:	//table:end-cell-address
                    endCellAddress = r.getAttributeValue();
                    break;
                case 18:	//table:end-x
                    endX = r.getAttributeValue();
                    break;
                case 19:	//table:end-y
                    endY = r.getAttributeValue();
                    break;
                case 20:	//table:table-background
                    // parseBoolean yields the byte flag that writeElement later maps back to
                    // "true" or "false".
                    tableBackground = parseBoolean(r.getAttributeValue());
                    break;
                case 21:	//text:anchor-type
                    anchorType = AnchorType.parse(r.getAttributeValue());
                    break;
                case 22:	//text:anchor-page-number
                    anchorPageNumber = (long)LongConverter.parseUnsigned(r.getAttributeValue()) & 0xffffffffL;
                    break;
                case 23:	//draw:text-style-name
                    textStyleName = r.getAttributeValue();
                    break;
                case 24:	//draw:caption-id
                    captionId = r.getAttributeValue();
                    break;
            }
        }
        // Returns the reader from the last attribute to the element node, so isEmpty and the child
        // loop in parseContent see the element itself.
        r.moveToElement();
    }

    public ControlElement(XmlReader r) {
        initFromReader(r);
    }

    public ControlElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        zIndex = (long)0xffffffffL;
        // -1 marks table:table-background as absent, which is distinct from an explicit false.
        tableBackground = -1;
        anchorType = 0;
        anchorPageNumber = (long)0xffffffffL;
        gluePoints = new ResizableList<GluePoint>();
    }

    @Override
    protected void initDelegates() {
        gluePointAdder = new GluePoint.GluePointAdder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ControlElementData.AddGluePointInternal()";
            }
        };

        gluePointAppender = new GluePoint.GluePointAppender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_ControlElementData.AppendGluePointInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GluePointElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter w, String name) {
        // Every attribute must be written before the first child element, which is why title, desc
        // and glue points come last.
        w.writeStartElement(nsPrefix, name, null);

        w.writeAttribute("draw:control", control);

        if (x != null) w.writeAttribute("svg:x", x);
        if (y != null) w.writeAttribute("svg:y", y);
        if (width != null) w.writeAttribute("svg:width", width);
        if (height != null) w.writeAttribute("svg:height", height);
        // The same mask used when parsing is applied before comparing, so only a genuine
        // non-sentinel z-index is emitted, formatted as unsigned.
        if (((long)zIndex & 0xffffffffL) != (long)0xffffffffL) w.writeAttribute("draw:z-index", LongConverter.formatUnsigned(zIndex));
        if (id != null) w.writeAttribute("draw:id", id);
        if (layer != null) w.writeAttribute("draw:layer", layer);
        if (styleName != null) w.writeAttribute("draw:style-name", styleName);
        if (classNames != null) w.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null) w.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null) w.writeAttribute("presentation:class-names", presentationClassNames);
        if (transform != null) w.writeAttribute("draw:transform", transform);
        if (drawName != null) w.writeAttribute("draw:name", drawName);
        if (endCellAddress != null) w.writeAttribute("table:end-cell-address", endCellAddress);
        if (endX != null) w.writeAttribute("table:end-x", endX);
        if (endY != null) w.writeAttribute("table:end-y", endY);
        // The flag is compared against its -1 sentinel; 1 becomes "true" and anything else
        // "false".
        if (tableBackground != -1) w.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
        if (anchorType != 0) w.writeAttribute("text:anchor-type", AnchorType.format(anchorType));
        if (((long)anchorPageNumber & 0xffffffffL) != (long)0xffffffffL) w.writeAttribute("text:anchor-page-number", LongConverter.formatUnsigned(anchorPageNumber));
        if (textStyleName != null) w.writeAttribute("draw:text-style-name", textStyleName);
        if (captionId != null) w.writeAttribute("draw:caption-id", captionId);
        // Title and description are written as text child elements under the svg prefix, whatever
        // prefix they were read with.
        if (title != null) writeTextElement("svg", w, "title", title, false);
        if (description != null) writeTextElement("svg", w, "desc", description, false);

        // Glue points are written in list order, each as a draw:glue-point element.
        Iterator<GluePoint> iterator = gluePoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("draw", w, "glue-point");
            }
        } finally {
            // If the iterator implements Disposable it is disposed, even when a write throws part
            // way through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        w.writeEndElement();
    }

}
