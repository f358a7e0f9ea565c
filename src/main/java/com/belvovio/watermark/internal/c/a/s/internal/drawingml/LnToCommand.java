/*
 * Models a line-to path command whose one pt child is kept as a GuideList2. Parsing stores the pt
 * element and skips other children. Writing emits the element with a single a:pt child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class LnToCommand extends XmlElementBase {
    /**
     * Set from the pt child when parsed, or to an empty GuideList2 when built empty. If the XML
     * holds several pt children, the last one is kept.
     */
    private GuideList2 point;

    @Override
    protected void parseContent(XmlReader reader) {
        final String name = reader.getName();
        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // set when the reader already stands on the next node and must not be advanced again
        boolean skipRead = false;
        // The loop stops at node type 15 (end element) with this element's name. After the pt case
        // the loop advances with hasNext, while after a skip it does not.
        while ((skipRead && !reader.isEndElement() || reader.hasNext()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            skipRead = false;
            if (reader.getNodeType() == 1 /* XmlNodeType::Element*/) {
                switch (PT_NAME.lookup(reader.getName())) {
                    case 0: // "pt"
                        point = new GuideList2(reader);
                        break;
                    default:
                        reader.skip();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    public LnToCommand(XmlReader reader) {
        initFromReader(reader);
    }

    public LnToCommand() {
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
        // Building an empty command creates the point up front, so writeElement has a pt to emit.
        point = new GuideList2();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        point.writeElement("a", writer, "pt");

        writer.writeEndElement();
    }

    public final GuideList2 getPoint() {
        return point;
    }

    private static final NameTable PT_NAME = new NameTable("pt");
}
