/*
 * Holds the four arc attributes wR, hR, stAng and swAng as raw strings. They are read from an
 * XmlReader and written back unchanged. parseContent copies the attributes first, then walks to
 * the end of the element, skipping every child because none is kept. writeElement emits the four
 * attributes in a fixed order under the caller's prefix and local name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ArcGeometry extends XmlElementBase {

    /**
     * Kept as the unparsed attribute text. No numeric conversion happens when reading or when
     * writing.
     */
    private String radiusX;

    public final String getRadiusX() {
        return this.radiusX;
    }

    public final void setRadiusX(String value) {
        this.radiusX = value;
    }

    private String radiusY;

    public final String getRadiusY() {
        return this.radiusY;
    }

    public final void setRadiusY(String value) {
        this.radiusY = value;
    }

    private String startAngle;

    public final String getStartAngle() {
        return this.startAngle;
    }

    public final void setStartAngle(String value) {
        this.startAngle = value;
    }

    private String swingAngle;

    public final String getSwingAngle() {
        return this.swingAngle;
    }

    public final void setSwingAngle(String value) {
        this.swingAngle = value;
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    /**
     * Index order matters: parseAttributes maps position 0 to radiusX, 1 to radiusY, 2 to
     * startAngle and 3 to swingAngle.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap("wR", "hR", "stAng", "swAng");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over, so they are never matched against the
            // attribute table.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    setRadiusX(reader.getValue());
                    break;
                }
                case 1: {
                    setRadiusY(reader.getValue());
                    break;
                }
                case 2: {
                    setStartAngle(reader.getValue());
                    break;
                }
                case 3: {
                    setSwingAngle(reader.getValue());
                    break;
                }
            }
        }
        // Moves the reader back from the last attribute to the element node. The isEmptyElement
        // check and the child loop in parseContent need to start from the element.
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before any further reads so the loop can stop at the type-15 node carrying this
        // same local name.
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
            // Cleared on each pass, so only the node reached by a skip avoids a fresh read.
            needNext = false;
            if (reader.getNodeType() == 1) {

                // Every child element lands in the default branch and is skipped whole. Text and
                // other node types are simply read past.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }
        }
    }

    public ArcGeometry(XmlReader reader) {
        initFromReader(reader);
    }

    public ArcGeometry() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // All four attributes are written on every call, whatever the fields currently hold.
        writer.writeStartElement(prefix, localName, null);

        writer.writeAttribute("wR", this.getRadiusX());

        writer.writeAttribute("hR", this.getRadiusY());

        writer.writeAttribute("stAng", this.getStartAngle());

        writer.writeAttribute("swAng", this.getSwingAngle());

        writer.writeEndElement();
    }

}
