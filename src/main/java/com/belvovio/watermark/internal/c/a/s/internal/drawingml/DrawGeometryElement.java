/*
 * Reads and writes a geometry shape described entirely by attributes: a view box, path data, a
 * z-order, and id, layer, style, class and transform strings. parseAttributes copies each
 * recognised attribute into its field, parseContent skips all child elements, and writeElement
 * writes view box and path first, then each optional attribute that has been set. The z-index uses
 * 4294967295 as its not-set marker, assigned by initDefaults and checked on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DrawGeometryElement extends XmlElementBase {
    private String viewBox;
    private String path;
    /**
     * Holds an unsigned 32-bit value in a long, so the whole range 0 to 4294967295 fits without a
     * sign.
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
     * Entry order must match the case numbers in parseAttributes; child elements are looked up
     * here too, but no case uses the result.
     */
    private static final NameTable attributeNames = new NameTable("svg:viewBox",
            "svg:d",
            "draw:z-index",
            "draw:id",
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

        // A self-closing element has no content or end tag, so reading on would consume sibling
        // nodes.
        if (reader.isEmptyElement())
            return;

        // True right after reader.skip(), which already moved to the next node; that node is then
        // examined without another read, unless at end of file.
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

            // Matching uses the prefixed name, so svg:d or draw:z-index is recognised only under
            // that exact prefix; other attributes are ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0: {
                    viewBox = reader.getValue();
                    break;
                }
                case 1: {
                    path = reader.getValue();
                    break;
                }
                case 2: {
                    // The mask keeps the low 32 bits: "7" stays 7, "-1" becomes 4294967295 and is
                    // then treated as unset on write, and 4294967296 wraps to 0.
                    zIndex = LongConverter.parse(reader.getValue()) & 0xFFFFFFFFl;
                    break;
                }
                case 3: {
                    drawId = reader.getValue();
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

        // Moves the reader back from the attributes to the element, which the empty-element check
        // in parseContent depends on.
        reader.moveToElement();
    }

    public DrawGeometryElement(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawGeometryElement() {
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

        // viewBox and path are written on every call with no null check; the remaining attributes
        // follow only when set.
        xmlSerializer.writeAttribute("svg:viewBox", viewBox);
        xmlSerializer.writeAttribute("svg:d", path);
        // Masking again lets only the low 32 bits decide, so 4294967295, whether from parsing or
        // from the default, is left out.
        if ((zIndex & 0xFFFFFFFFl) != 4294967295l) {
            xmlSerializer.writeAttribute("draw:z-index", LongConverter.format(zIndex));
        }
        if (drawId != null) {
            xmlSerializer.writeAttribute("draw:id", drawId);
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
