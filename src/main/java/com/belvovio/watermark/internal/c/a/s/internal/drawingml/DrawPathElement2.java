/*
 * Reads and writes a named path element: a name, an optional display name, an svg:viewBox and the
 * svg:d path data, all kept as raw strings. parseAttributes fills the four fields, parseContent
 * skips every child element, and writeElement writes the attributes back. Accessors cover the
 * name, viewBox and path data; the display name can only be set by parsing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DrawPathElement2 extends AnimationElement {
    private String name;
    private String displayName;
    private String viewBox;
    private String pathData;
    /**
     * Indices 0 to 3 map to the four fields in parseAttributes, so the case numbers depend on this
     * order.
     */
    private static final NameTable attributeNames = new NameTable("draw:name", "draw:display-name",
            "svg:viewBox", "svg:d");


    @Override
    protected void parseContent(XmlReader reader) {
        String rootName = reader.getName();
        this.parseAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean returnFrame = false;
        // after skipNode() the reader already stands on the next node, so it is only read on when at its end
        while (returnFrame && !reader.isAtNodeEnd() || reader.readNext()) {

            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), rootName)) {
                return;
            }

            returnFrame = false;
            if (reader.getNodeType() == 1) {
                // No case matches, so all children are skipped and are missing from the output.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skipNode();
                        returnFrame = true;
                        break;
                }
            }
        }

    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

            // Matched on the qualified name; for example "svg:d" goes to pathData, while a bare
            // "d" is ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getAttributeValue();
                    break;
                case 1:
                    this.displayName = reader.getAttributeValue();
                    break;
                case 2:
                    this.viewBox = reader.getAttributeValue();
                    break;
                case 3:
                    this.pathData = reader.getAttributeValue();
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    public DrawPathElement2(XmlReader reader) {
        initFromReader(reader);
    }

    public DrawPathElement2() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
    }


    @Override
    protected void initDelegates() {
    }


    @Override
    protected void initEmptyState() {
    }


    @Override
    public void writeElement(String name, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(name, elementLocalName, null); {
            // The name, viewBox and path data are passed to the writer unconditionally; only
            // display-name is left out when it is null.
            writer.writeAttributeString("draw:name", this.name);
            if (this.displayName != null) {
                writer.writeAttributeString("draw:display-name", this.displayName);
            }
            writer.writeAttributeString("svg:viewBox", this.viewBox);
            writer.writeAttributeString("svg:d", this.pathData);
        }
        writer.writeEndElement();
    }


    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getViewBox() {
        return this.viewBox;
    }

    public final void setViewBox(String value) {
        this.viewBox = value;
    }

    /**
     * pathData holds the svg:d text as read, with no parsing or checking of the path commands
     * here.
     */
    public final String getPathData() {
        return this.pathData;
    }

    public final void setPathData(String value) {
        this.pathData = value;
    }
}
