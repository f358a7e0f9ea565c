/*
 * Reads an element with two optional int attributes, "v:ext" and "type", and writes them back.
 * Each attribute is decoded by its own codec. parseContent reads the attributes through
 * readAttributes, returns at once for an empty element, and otherwise skips every child element
 * until the same-named closing tag. writeElement writes a start tag and an end tag with no
 * children between them, and adds only the attributes whose value is not 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ExtTypeElement extends XmlElementBase {
    /**
     * Decoded by ExtAttributeCodec; 0 means absent and is never written.
     */
    private int ext;
    /**
     * Decoded by TypeIntAttributeCodec; like ext, a stored 0 leaves the attribute out on write.
     */
    private int type;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("v:ext", "type");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // isValid is set once skipping an unknown element has already moved the reader on
        for (boolean isValid = false; isValid && !reader.isEndOfElement() || reader.hasMoreContent(); ) {
            // Meeting a closing tag whose name equals the one captured before the attributes were
            // read ends parsing of this element.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isValid = false;
            if (reader.getNodeType() == 1) {
                // Neither name in ATTRIBUTE_NAMES has a case here, so every child element is
                // skipped and its content is lost.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default: {
                        reader.skipUnknownElement();
                        isValid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // The lookup uses reader.getName rather than a local name, so the prefixed "v:ext" is
            // matched as index 0 and "type" as index 1. Other names are ignored.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.ext = ExtAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    this.type = TypeIntAttributeCodec.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        // Leaves the attribute list, so that isEmptyElement in parseContent is checked on the
        // element node.
        reader.moveToElement();
    }

    public ExtTypeElement(XmlReader reader) {
        this.initFromReader(reader);
    }

    public ExtTypeElement() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.ext = 0;
        this.type = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // Each attribute is encoded with the same codec that decoded it, so a read value is
        // written back in that codec's format.
        if (this.ext != 0) {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(this.ext));
        }
        if (this.type != 0) {
            writer.writeAttributeString("type", TypeIntAttributeCodec.format(this.type));
        }
        writer.writeEndElement();
    }

    public abstract static class ExtTypeHandler extends Delegate {
    }

    public abstract static class ExtTypeBase extends Delegate {
    }
}
