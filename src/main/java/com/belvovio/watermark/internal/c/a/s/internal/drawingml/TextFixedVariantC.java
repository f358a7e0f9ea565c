/*
 * Reads and writes an element holding an optional text:fixed flag and character content.
 * parseContent records the element name, reads the flag through readAttributes, skips each child
 * element, and concatenates the values of nodes of type 3, 13 and 14 into text. writeElement
 * outputs the flag only when set, then the collected text, so child elements are dropped when the
 * element is written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TextFixedVariantC extends XmlElementBase {
    /**
     * Tri-state flag: -1 when the attribute was absent, otherwise the parseBoolean result. Only 1
     * is written as true, and any other set value as false.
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
                    // The switch holds only a default branch, so each child element is skipped
                    // whatever name it has.
                    switch (fixedAttributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skipCurrent();
                            process = true;
                            continue;
                    }
                }
                // Values of these three node types are appended to text in document order, and any
                // other node is passed over.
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

    public TextFixedVariantC(XmlReader reader) {
        this.initFromReader(reader);
    }

    public TextFixedVariantC() {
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

        // text remains null if no such node was met, in which case the element is written empty.
        if (this.text != null) {
            writer.writeText(this.text);
        }

        writer.endElement();
    }

    static {
        fixedAttributeNames = new NameTable(new String[]{"text:fixed"});
    }
}
