/*
 * Keeps the attributes of one drawing shape element: nine as raw strings and draw:z-index as an
 * unsigned 32-bit number. They are read from an XmlReader and written back. Every child element is
 * skipped during parsing, so writeElement produces an element that has attributes only. The
 * z-index uses 4294967295 as its unset marker: initDefaults assigns it, and writeElement omits the
 * attribute while the field holds that value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Reads and writes the attributes of a drawing shape element.
 */
public class DrawShapeProperties extends XmlElementBase {
    private String minEdge;
    private String maxEdge;
    /**
     * Holds an unsigned 32-bit value in a long; 4294967295 means no z-index was given.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    /**
     * Ten qualified attribute names whose positions 0 to 9 correspond to the cases in
     * readAttributes.
     */
    private static final NameTable attributeNames = new NameTable("dr3d:min-edge", "dr3d:max-edge", "draw:z-index",
            "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name",
            "presentation:class-names", "dr3d:transform");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getLocalName();

        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean empty = false;
        // node type 1 = element, 15 = end element; after a skip the reader already stands on the next node
        while (((empty && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elemName))) {
            empty = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped with its
                // content and nothing from it is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        empty = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Lookup uses the full prefixed name, so an attribute must carry exactly the prefix
            // listed in the table, such as draw:z-index, to be stored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.minEdge = reader.getValue();
                    break;
                case 1:
                    this.maxEdge = reader.getValue();
                    break;
                case 2:
                    // The parsed result is cut to its low 32 bits, so "7" gives 7 and the stored
                    // value always lies between 0 and 4294967295.
                    this.zIndex = (long) (LongConverter.parseUInt(reader.getValue()) & 0xffffffffL);
                    break;
                case 3:
                    this.drawId = reader.getValue();
                    break;
                case 4:
                    this.layer = reader.getValue();
                    break;
                case 5:
                    this.styleName = reader.getValue();
                    break;
                case 6:
                    this.classNames = reader.getValue();
                    break;
                case 7:
                    this.presentationStyleName = reader.getValue();
                    break;
                case 8:
                    this.presentationClassNames = reader.getValue();
                    break;
                case 9:
                    this.transform = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        // Moves back from the last attribute to the element, so the isEmptyElement check in
        // parseContent applies to the element itself.
        reader.moveToElement();
    }

    public DrawShapeProperties(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawShapeProperties() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Marker for an absent z-index; writeElement compares against this value.
        this.zIndex = (long) ((long) (4294967295L));

    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // Each string attribute is written only when non-null, so attributes missing from the
        // input stay missing on output.
        if (this.minEdge != null) {
            writer.writeAttributeString("dr3d:min-edge", this.minEdge);
        }
        if (this.maxEdge != null) {
            writer.writeAttributeString("dr3d:max-edge", this.maxEdge);
        }
        // Comparing the low 32 bits with 4294967295 leaves out the marker. An element read without
        // draw:z-index writes none, while draw:z-index="3" is written back as "3"; an explicit
        // 4294967295 also matches the marker and is omitted.
        if ((((long) ((long) ((long) (this.zIndex) & 0xFFFFFFFFL)) != (long) ((long) (4294967295L)))))
        {
            writer.writeAttributeString("draw:z-index", LongConverter.formatUInt((long) (this.zIndex)));
        }
        if (this.drawId != null) {
            writer.writeAttributeString("draw:id", this.drawId);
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
            writer.writeAttributeString("dr3d:transform", this.transform);
        }
        // No child elements are written, so only the attributes above appear on the element.
        writer.writeEndElement();
    }
}
