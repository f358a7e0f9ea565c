/*
 * Reads nine draw: attributes of one element (name, display-name, style, cx, cy, angle, border,
 * start and end) into fields and writes them back; any child content is read past and dropped.
 * parseContent calls parseAttributes, returns at once for an empty element, and otherwise skips
 * every child until the element's own end tag. Most values stay as raw strings; style is held as a
 * GradientShape code and angle as a 32-bit integer, both starting at 0. writeElement always emits
 * draw:name and draw:style and includes the others only when set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ShapeElement extends XmlElementBase {
    private String name;
    private String displayName;
    private int style;
    private String cx;
    private String cy;
    private int angle;
    private String border;
    private String start;
    private String end;
    private static final NameTable attributeNames;

    @Override
    protected void parseContent(XmlReader reader) {
        boolean flag = false;
        String localName = reader.getLocalName();
        parseAttributes(reader);
        // With no children and no end tag, reading on would consume nodes that belong to the
        // parent.
        if (reader.isEmptyElement())
            return;
        // No child elements are known, so every child is skipped; stop at the matching end element (node type 15).
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
            flag = false;
            if (reader.getNodeType() != 1)
                continue;
            switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry no data for this element and are dropped.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Lookup is by qualified name, so each attribute matches only when written with the
            // draw: prefix; anything else leaves the fields unchanged.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    break;
                case 1:
                    displayName = reader.getValue();
                    break;
                case 2:
                    // Kept as a GradientShape code and turned back into text by
                    // GradientShape.toXmlString on write.
                    style = GradientShape.parse(reader.getValue());
                    break;
                case 3:
                    cx = reader.getValue();
                    break;
                case 4:
                    cy = reader.getValue();
                    break;
                case 5:
                    // Parsed as a signed 32-bit integer; for example "45" is stored as 45.
                    angle = LongConverter.parseInt32(reader.getValue());
                    break;
                case 6:
                    border = reader.getValue();
                    break;
                case 7:
                    start = reader.getValue();
                    break;
                case 8:
                    end = reader.getValue();
                    break;
            }
        }

        // Puts the reader back on the element node so parseContent's empty-element test and child
        // loop see the element, not the last attribute.
        reader.moveToElement();
    }

    public ShapeElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ShapeElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // A style of 0 is still written, through GradientShape.toXmlString(0), while an angle of 0
        // is left out.
        style = 0;
        angle = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // draw:name and draw:style are written with no check, unlike the optional attributes
        // around them.
        writer.writeAttributeString("draw:name", name);
        if (displayName != null)
            writer.writeAttributeString("draw:display-name", displayName);
        writer.writeAttributeString("draw:style", GradientShape.toXmlString(style));
        if (cx != null)
            writer.writeAttributeString("draw:cx", cx);
        if (cy != null)
            writer.writeAttributeString("draw:cy", cy);
        // An explicit draw:angle="0" in the input is read as 0 and therefore omitted on write.
        if (angle != 0)
            writer.writeAttributeString("draw:angle", LongConverter.int32ToString(angle));
        if (border != null)
            writer.writeAttributeString("draw:border", border);
        if (start != null)
            writer.writeAttributeString("draw:start", start);
        if (end != null)
            writer.writeAttributeString("draw:end", end);
        writer.writeEndElement();
    }

    static {
        // The array order fixes the case numbers in parseAttributes; it holds no child names, and
        // parseContent skips every child whatever the lookup returns.
        attributeNames = new NameTable(new String[]
                {
                        "draw:name",
                        "draw:display-name",
                        "draw:style",
                        "draw:cx",
                        "draw:cy",
                        "draw:angle",
                        "draw:border",
                        "draw:start",
                        "draw:end"
                });
    }
}
