/*
 * Reads and writes an XML element with a name, an optional description and data-style name, and
 * text content. parseContent stores the three attributes and skips child elements. It joins the
 * values of node types 3, 0xd and 0xe into textContent in the order read. writeElement writes the
 * attributes and then hands that text to writeRaw. initDefaults sets nothing, so each field stays
 * null until it is read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextNamedDeclaration extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    private String name;
    private String description;
    private String dataStyleName;
    private String textContent;
    private static final NameTable attributeNames = new NameTable("text:name", "text:description", "style:data-style-name");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // Reads child nodes until the end tag of this element, collecting text nodes.
        while (((skipped && !reader.isAtEnd()) || reader.hasNextContent())
                && (reader.nodeType() != 0xf || !StringHelper.equals(reader.getName(), elementName))) {
            skipped = false;
            if (reader.nodeType() == 1) {
                // Node type 1 always reaches the default branch. The continue returns to the loop
                // test, so the node reached after skip is examined on the next pass rather than by
                // the text check below.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        continue;
                }
            }
            if (reader.nodeType() == 3 || reader.nodeType() == 0xd || reader.nodeType() == 0xe) {
                // Successive text pieces are joined in document order, starting from null when
                // nothing has been collected yet.
                this.textContent = StringHelper.concat(this.textContent, reader.getValue());
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getValue();
                    continue;

                case 1:
                    this.description = reader.getValue();
                    continue;

                case 2:
                    this.dataStyleName = reader.getValue();
                    continue;
            }
        }
        reader.finishAttributes();
    }

    public TextNamedDeclaration(XmlReader reader) {
        initFromReader(reader);
    }

    public TextNamedDeclaration() {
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
    public void writeElement(String namespaceUri, XmlWriter writer, String localName) {
        writer.writeStartElement(namespaceUri, localName, null);
        // The name is written on every call, unlike the two optional attributes below.
        writer.writeAttributeString("text:name", this.name);
        if (this.description != null) {
            writer.writeAttributeString("text:description", this.description);
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }
        // The collected text goes out through writeRaw after all attributes, and only when at
        // least one text node was read.
        if (this.textContent != null) {
            writer.writeRaw(this.textContent);
        }
        writer.writeEndElement();
    }
}
