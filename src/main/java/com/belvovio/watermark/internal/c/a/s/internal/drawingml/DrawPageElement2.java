/*
 * Reads and writes one drawing element that carries page, geometry, presentation, table-anchor and
 * text-anchor attributes, plus optional title and description text. parseContent first passes the
 * attributes to parseAttributes, which looks up each qualified attribute name in the shared
 * attributeIndex table and stores the raw or converted value in a field. It then walks the child
 * nodes, keeping only title and desc and skipping the rest. writeElement reverses this: any field
 * still holding its unset marker from initDefaults is left out, and svg:title and svg:desc
 * children follow the attributes. The same lookup table serves both parse methods, so its
 * positions must stay in step with their case labels.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DrawPageElement2 extends AnimationElement {
    /**
     * An unsigned 32-bit value held in a long, where 0xFFFFFFFFL means unset; zIndex and
     * anchorPageNumber follow the same rule.
     */
    private long pageNumber;
    /**
     * The geometry and name fields keep the raw attribute text without conversion; null means
     * absent, and then writeElement writes no attribute.
     */
    private String x;
    private String y;
    private String width;
    private String height;
    /**
     * Converted by ObjectTypeConverter; 0 is the unset value that writeElement skips.
     */
    private int presentationClass;
    /**
     * A tri-state flag from parseBoolean: -1 is unset, 0x01 is written as true, and any other
     * value is written as false. userTransformed and tableBackground work the same way.
     */
    private byte placeholder;
    private byte userTransformed;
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
    /**
     * Converted by AnchorType; 0 is the unset value and is not written.
     */
    private int anchorType;
    private long anchorPageNumber;
    private String captionId;
    /**
     * title and desc are gathered from child elements, not from attributes.
     */
    private String title;
    private String desc;

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name of the element being parsed is captured before the attribute pass, so
        // the loop can recognise this element's own closing node.
        String name = reader.getName();
        // Set after a child is skipped, because skip already leaves the reader on the next node
        // and a further moveNext would lose that node.
        boolean skipRead = false;
        parseAttributes(reader);
        // A self-closing element has no children, so parsing ends once the attributes are stored.
        if (reader.isEmptyElement()) {
            return;
        }
        // Each pass calls moveNext, unless the previous child was skipped; in that case only an
        // end-of-file check is made. The loop stops at a node of type 15 whose name equals this
        // element's name.
        while ((skipRead && !reader.isEof() || reader.moveNext()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            // Only nodes of type 1 are dispatched; every other node between children is passed
            // over by the loop.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so their prefix is ignored; only table
                // positions 0 and 1 are handled here.
                switch (attributeIndex.indexOf(reader.getLocalName())) {
                    case 0:
                        // Starts with the value of the title node itself, then appends the value
                        // of each following node up to and including the first node of type 15,
                        // joining text that is split over several nodes into one string.
                        this.title = reader.getValue();
                        // A self-closing title keeps only the value read above, because there are
                        // no further nodes to append.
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
                    default:
                        // Unknown children are skipped whole, and skipRead keeps the loop header
                        // from moving past the node where skip left the reader.
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            // Namespace declarations named exactly xmlns are not part of the table and are passed
            // over.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes are matched by their full qualified name against positions 2 to 25 of the
            // same table; names with no case here, including title and desc, are ignored.
            switch (attributeIndex.indexOf(reader.getName())) {
                case 2:
                    // The parsed value is masked to its low 32 bits, so 4294967297 becomes 1. A
                    // parsed 4294967295 equals the unset marker and is not written back.
                    this.pageNumber = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 3:
                    this.x = reader.getAttributeValue();
                    break;
                case 4:
                    this.y = reader.getAttributeValue();
                    break;
                case 5:
                    this.width = reader.getAttributeValue();
                    break;
                case 6:
                    this.height = reader.getAttributeValue();
                    break;
                case 7:
                    this.presentationClass = ObjectTypeConverter.parse(reader.getAttributeValue());
                    break;
                case 8:
                    this.placeholder = parseBoolean(reader.getAttributeValue());
                    break;
                case 9:
                    this.userTransformed = parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    this.zIndex = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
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
                    this.tableBackground = parseBoolean(reader.getAttributeValue());
                    break;
                case 23:
                    this.anchorType = AnchorType.parse(reader.getAttributeValue());
                    break;
                case 24:
                    this.anchorPageNumber = LongConverter.parseUnsigned(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;
                case 25:
                    this.captionId = reader.getAttributeValue();
                    break;
            }
        }
        // Called after all attributes are read and before parseContent tests isEmptyElement, so
        // the attribute pass is finished before content is examined.
        reader.closeAttributes();
    }

    /**
     * Shared lookup table whose positions are the case labels in both parse methods; inserting or
     * reordering a name shifts every case after it.
     */
    private static final NameTable attributeIndex = new NameTable(
            "title",
            "desc",
            "draw:page-number",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "presentation:class",
            "presentation:placeholder",
            "presentation:user-transformed",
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
            "draw:caption-id");

    /**
     * Builds the element from the reader's current node through the inherited initFromReader.
     */
    public DrawPageElement2(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element with nothing read, through the inherited initEmpty.
     */
    public DrawPageElement2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the unset markers that writeElement tests: all ones for the unsigned values, -1 for
        // the tri-state flags and 0 for the converted codes. String fields are left null.
        this.pageNumber = 0xFFFFFFFFL;
        this.presentationClass = 0x00;
        this.placeholder = -1;
        this.userTransformed = -1;
        this.zIndex = 0xFFFFFFFFL;
        this.tableBackground = -1;
        this.anchorType = 0x00;
        this.anchorPageNumber = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        // Attributes are written in a fixed order, each only when it is non-null or differs from
        // its unset marker; all child elements come after the last attribute.
        writer.writeStartElement(ns, name, null);
        // The mask repeats the 32-bit range, so every value except 4294967295 is written in
        // decimal through LongConverter.
        if ((this.pageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("draw:page-number", LongConverter.format(this.pageNumber));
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
        if (this.presentationClass != 0x00) {
            writer.writeAttribute("presentation:class", ObjectTypeConverter.format(this.presentationClass));
        }
        if (this.placeholder != -1) {
            // Only 0x01 gives true; any other value except -1 gives false.
            writer.writeAttribute("presentation:placeholder", this.placeholder == 0x01 ? "true" : "false");
        }
        if (this.userTransformed != -1) {
            writer.writeAttribute("presentation:user-transformed", this.userTransformed == 0x01 ? "true" : "false");
        }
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
            writer.writeAttribute("table:table-background", this.tableBackground == 0x01 ? "true" : "false");
        }
        if (this.anchorType != 0x00) {
            writer.writeAttribute("text:anchor-type", AnchorType.format(this.anchorType));
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("text:anchor-page-number", LongConverter.format(this.anchorPageNumber));
        }
        if (this.captionId != null) {
            writer.writeAttribute("draw:caption-id", this.captionId);
        }
        if (this.title != null) {
            // Title and desc are always written with the svg prefix, whatever prefix they had when
            // read, because parsing matched local names only.
            writeTextElement("svg", writer, "title", this.title, false);
        }
        if (this.desc != null) {
            writeTextElement("svg", writer, "desc", this.desc, false);
        }
        writer.writeEndElement();
    }
}
