/*
 * Holds an element whose attributes and children are all dropped: parsing reads past the element's
 * content without keeping anything, and writing emits only an empty element with the given prefix
 * and name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class EmptyElementData extends XmlElementBase {
    private static final NameTable tagNames;

    static {
        tagNames = new NameTable("");
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop below stops at this element's own end tag rather than at the end tag of
        // a child.
        String name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so looping here would run on into the siblings
        // that follow it.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so it is only read when nothing was skipped;
        // node type 1 is an element start, 15 an element end
        boolean needsNextNode = false;
        while ((needsNextNode && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            needsNextNode = false;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped with its
                // subtree, whatever its name.
                switch (tagNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public EmptyElementData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public EmptyElementData() {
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
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        // Nothing is stored, so no attributes or children are written between the start and end
        // tags.
        writer.writeStartElement(prefix, elementName, null);
        writer.writeEndElement();
    }
}
