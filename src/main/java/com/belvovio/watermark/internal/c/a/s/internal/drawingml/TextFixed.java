/*
 * Reads and writes an element that carries an optional text:fixed flag and a body of character
 * content. parseContent captures the element name, reads the flag through readAttributes, then
 * skips every child element and appends the values of nodes of type 3, 13 and 14 into one string.
 * writeElement emits the flag only when it was set, then that string, so nested elements do not
 * survive a round trip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextFixed extends XmlElementBase {
    /**
     * Tri-state flag: -1 while the attribute is absent, otherwise the byte that parseBoolean
     * returned. Only 1 is written as true.
     */
    private byte fixed;
    private String text;
    private static final NameTable fixedAttributeNames;

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch (fixedAttributeNames.indexOf(reader.getName())) {
                    case 0:
                        this.fixed = parseBoolean(reader.getAttributeValue());
                        break;
                    default:
                        break;
                }
            }
        }
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String endName = reader.getName();
        readAttributes(reader);
        if (!reader.isEmptyElement()) {
            boolean process = false;
            while (true) {
                // after a skip the reader already stands on the next node
                if (!process || reader.isElementEnd()) {
                    if (!reader.hasMoreNodes()) {
                        break;
                    }
                }
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endName)) {
                    break;
                }
                process = false;
                if (reader.getNodeType() == 1) {
                    // The switch has only a default branch, so every child element is skipped
                    // whatever its name.
                    switch (fixedAttributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skipCurrent();
                            process = true;
                            continue;
                    }
                }
                // Values of these three node types are joined in document order, and all other
                // node types are passed over.
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13) {
                    if (reader.getNodeType() != 14) {
                        continue;
                    }
                    this.text = StringHelper.concat(this.text, reader.getAttributeValue());
                } else {
                    this.text = StringHelper.concat(this.text, reader.getAttributeValue());
                }
            }
        }
    }

    public TextFixed(XmlReader reader) {
        this.initFromReader(reader);
    }

    public TextFixed() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.fixed = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (this.fixed != -1) {
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");
        }

        // text stays null when no such node was seen, and the element is then written with no
        // content.
        if (this.text != null) {
            writer.writeText(this.text);
        }

        writer.endElement();
    }

    static {
        fixedAttributeNames = new NameTable(new String[]{"text:fixed"});
    }
}
