/*
 * Holds the text:style-name attribute of a paragraph style reference. Parsing keeps that attribute
 * and skips every child element. writeElement writes the attribute back only when a value is
 * present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ParagraphStyleRef extends XmlElementBase {
    private String styleName;
    private static final NameTable attributeNames = new NameTable("text:style-name");

    @Override
    protected void parseContent(XmlReader reader) {
        String elemName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child nodes until the matching end element (node type 15); 1 is a start element
        boolean isRead = false;
        // When skip() ran on the previous pass, the reader already points at the next node. isRead
        // lets the condition examine that node instead of calling read() and losing it.
        while ((isRead && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elemName))) {
            isRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }

            // No case exists in this switch, so each child start element falls to default and is
            // skipped with everything inside it.
            switch (attributeNames.indexOf(reader.getName())) {
                default:
                    reader.skip();
                    isRead = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // xmlns-prefixed attributes are namespace declarations, not content, so they are
            // skipped.
            if ((("xmlns").equals(reader.getPrefix()))) {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    styleName = reader.getValue();
                    break;
            }
        }
        // Brings the reader back from the attributes to the element node, where parseContent then
        // tests isEmptyElement and reads children.
        reader.moveToElement();
    }

    public ParagraphStyleRef(XmlReader reader) {
        initFromReader(reader);
    }

    public ParagraphStyleRef() {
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
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.startElement(ns, elementName, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        writer.endElement();
    }
}
