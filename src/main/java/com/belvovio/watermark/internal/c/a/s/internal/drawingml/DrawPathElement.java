/*
 * Reads and writes a path shape described entirely by attributes: path data, a view box, an id, a
 * z-order, and layer, style, class and transform strings. parseAttributes fills the fields,
 * parseContent discards every child element, and writeElement emits path and view box
 * unconditionally, then the id, z-index and the rest only when set. An unset z-index is marked by
 * 4294967295, assigned in initDefaults and tested on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DrawPathElement extends XmlElementBase {
    private String path;
    private String viewBox;
    private String drawId;
    /**
     * An unsigned 32-bit value kept in a long, with 4294967295 reserved for not set.
     */
    private long zIndex;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    /**
     * Case numbers in parseAttributes follow this order, svg:d first; child lookups go through it
     * as well but match no case.
     */
    private static final NameTable attributeNames = new NameTable("svg:d",
            "svg:viewBox",
            "draw:id",
            "draw:z-index",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "dr3d:transform");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        parseAttributes(reader);

        // Without this return a self-closing element would let the loop read into the following
        // siblings.
        if (reader.isEmptyElement())
            return;

        // reader.skip() already advances to the next node, so this flag stops the next pass from
        // reading once more unless the reader is at end of file.
        boolean skipRead = false;
        while (true) {
            if ((!skipRead || reader.isEof()) && !reader.read())
                break;

            // node type 15: closing tag of this element
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), nodeName))
                break;
            skipRead = false;

            // node type 1: child element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipRead = true;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Checking namespace
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Keys are prefixed names, such as draw:id; an attribute not in the table is ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0: {
                    path = reader.getValue();
                    break;
                }
                case 1: {
                    viewBox = reader.getValue();
                    break;
                }
                case 2: {
                    drawId = reader.getValue();
                    break;
                }
                case 3: {
                    // Only the low 32 bits survive: "12" stays 12, "-1" turns into 4294967295, the
                    // unset marker, and 4294967296 becomes 0.
                    zIndex = LongConverter.parse(reader.getValue()) & 0xFFFFFFFFl;
                    break;
                }
                case 4: {
                    layer = reader.getValue();
                    break;
                }
                case 5: {
                    styleName = reader.getValue();
                    break;
                }
                case 6: {
                    classNames = reader.getValue();
                    break;
                }
                case 7: {
                    presentationStyleName = reader.getValue();
                    break;
                }
                case 8: {
                    presentationClassNames = reader.getValue();
                    break;
                }
                case 9: {
                    transform = reader.getValue();
                    break;
                }
            }
        }

        // Puts the reader back on the element after the attribute walk so parseContent's
        // isEmptyElement call refers to it.
        reader.moveToElement();
    }

    public DrawPathElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawPathElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // 4294967295 marks an unset z-index
        zIndex = 4294967295l;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlSerializer, String localName) {
        xmlSerializer.writeStartElement(nsPrefix, localName, null);

        // path and viewBox are emitted on every call without a null check; draw:id then comes
        // before draw:z-index, the same order as the table.
        xmlSerializer.writeAttribute("svg:d", path);
        xmlSerializer.writeAttribute("svg:viewBox", viewBox);
        if (drawId != null) {
            xmlSerializer.writeAttribute("draw:id", drawId);
        }
        // Compared through the same mask, so a z-index equal to 4294967295 is omitted from the
        // output.
        if ((zIndex & 0xFFFFFFFFl) != 4294967295l) {
            xmlSerializer.writeAttribute("draw:z-index", LongConverter.format(zIndex));
        }
        if (layer != null) {
            xmlSerializer.writeAttribute("draw:layer", layer);
        }
        if (styleName != null) {
            xmlSerializer.writeAttribute("draw:style-name", styleName);
        }
        if (classNames != null) {
            xmlSerializer.writeAttribute("draw:class-names", classNames);
        }
        if (presentationStyleName != null) {
            xmlSerializer.writeAttribute("presentation:style-name", presentationStyleName);
        }
        if (presentationClassNames != null) {
            xmlSerializer.writeAttribute("presentation:class-names", presentationClassNames);
        }
        if (transform != null) {
            xmlSerializer.writeAttribute("dr3d:transform", transform);
        }

        xmlSerializer.writeEndElement();
    }
}
