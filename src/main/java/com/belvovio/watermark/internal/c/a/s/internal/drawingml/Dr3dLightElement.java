/*
 * Reads and writes a light described only by attributes: a diffuse colour, a direction and two
 * true/false flags. parseAttributes copies the recognised values into fields, parseContent skips
 * every child element, and writeElement emits the stored values, leaving out the colour when null
 * and each flag while it still holds its unset value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Dr3dLightElement extends XmlElementBase {
    private String diffuseColor;
    private String direction;
    /**
     * Kept as a byte rather than a boolean so a third, unset value fits beside true and false.
     */
    private byte enabled;
    private byte specular;

    public static abstract class LightAddDelegate extends Delegate {
    }

    public static abstract class LightAppendDelegate extends Delegate {
    }

    private static final NameTable attributeNames = new NameTable("dr3d:diffuse-color",
            "dr3d:direction",
            "dr3d:enabled",
            "dr3d:specular");

    @Override
    protected void parseContent(XmlReader reader) {
        String nodeName = reader.getLocalName();
        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // After reader.skip() the reader already sits on the following node, so the next pass must
        // not read again unless the reader is at end of file.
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
                // The switch has no cases, so every child element is skipped and none is kept.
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

            // Names are compared with their prefixes, for example dr3d:enabled; unknown attributes
            // are ignored.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0: {
                    diffuseColor = reader.getValue();
                    break;
                }
                case 1: {
                    direction = reader.getValue();
                    break;
                }
                case 2: {
                    // The byte from parseBoolean is stored as returned and only compared against 1
                    // and 255 on write.
                    enabled = parseBoolean(reader.getValue());
                    break;
                }
                case 3: {
                    specular = parseBoolean(reader.getValue());
                    break;
                }
            }
        }

        // Returns the reader to the element node so parseContent's empty-element check reads the
        // element, not an attribute.
        reader.moveToElement();
    }

    public Dr3dLightElement(XmlReader reader) {
        initFromReader(reader);
    }

    public Dr3dLightElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks an unset flag
        enabled = (byte) 255;
        specular = (byte) 255;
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

        if (diffuseColor != null) {
            xmlSerializer.writeAttribute("dr3d:diffuse-color", diffuseColor);
        }
        // direction is written on every call with no null check, unlike diffuse-color.
        xmlSerializer.writeAttribute("dr3d:direction", direction);
        if (enabled != (byte) 255) {
            // Any stored value other than 1, such as 0, is written as false.
            xmlSerializer.writeAttribute("dr3d:enabled", enabled == 1 ? "true" : "false");
        }
        if (specular != (byte) 255) {
            xmlSerializer.writeAttribute("dr3d:specular", specular == 1 ? "true" : "false");
        }

        xmlSerializer.writeEndElement();
    }
}
