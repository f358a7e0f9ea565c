/*
 * Reads and writes a text element that carries an optional fixed flag and text content.
 * parseContent reads the one attribute and then collects the text, skipping any child element.
 * writeElement writes the flag only when it was set, followed by the gathered text. The two
 * constructors differ only in going through initFromReader or initEmpty of the base class.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class FixedIndicator extends XmlElementBase {
    /**
     * -1 means absent (set in initDefaults). On output, 1 becomes true and any other value becomes
     * false.
     */
    private byte fixed;
    private String content;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:fixed");

    @Override
    protected void parseContent(XmlReader reader) {
        // Read before parseAttributes moves the reader onto the attributes. The loop ends at the
        // end element carrying this name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After skipping an element the reader already stands on the next node
        boolean skipRead = false;
        // Node type 15 is the end element
        while ((skipRead && !reader.isFinished() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // Because of the short-circuit in the condition, a pass that follows a skip does not
            // call hasNext, so the node after the skipped element is not lost.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    default:
                        // The table holds only an attribute name, so every child element lands
                        // here and is dropped with its whole subtree.
                        reader.skipElement();
                        skipRead = true;
                        continue;
                }
            }
            // Node types 3, 13 and 14 are text, whitespace and significant whitespace
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            // All text, whitespace and significant-whitespace nodes are joined, so indentation
            // inside the element becomes part of content.
            content = StringHelper.concat(content, reader.getValue());
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Lookup uses the prefixed name, so only an attribute written exactly as text:fixed is
            // recognised.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    break;
                default:
                    continue;
            }
        }

        // Moves back from the last attribute, so isEmptyElement reports on the element itself.
        reader.moveToElement();
    }

    public FixedIndicator(XmlReader reader) {
        initFromReader(reader);
    }

    public FixedIndicator() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        fixed = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        if (fixed != -1) {
            writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
        }
        if (content != null) {
            writer.writeText(content);
        }

        writer.writeEndElement();
    }

}
