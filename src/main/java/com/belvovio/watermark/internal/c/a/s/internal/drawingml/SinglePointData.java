/*
 * Holds one point, a GuideList2, read from a pt child and written back as a single a:pt child. An
 * empty instance gets a new point from initEmptyState; a reader-built one gets it from the pt
 * child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SinglePointData extends XmlElementBase {
    private static final NameTable ptTags;
    /**
     * Null on a reader-built instance that had no pt child; writeElement dereferences it, so a
     * point must be present before writing.
     */
    private GuideList2 point;

    static {
        ptTags = new NameTable("pt");
    }

    public SinglePointData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public SinglePointData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        readAttributes(reader);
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
                switch (ptTags.indexOf(reader.getLocalName())) {
                    case 0:
                        GuideList2 guideList2 = new GuideList2(reader);
                        // A later pt child replaces an earlier one, so only the last one is kept.
                        point = guideList2;
                        break;
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
        // Gives an empty instance a point, so getPoint and writeElement have one to use.
        point = new GuideList2();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);
        // Always written with prefix a and name pt, regardless of the prefix passed for the outer
        // element.
        this.point.writeElement("a", writer, "pt");
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {
    }

    public final GuideList2 getPoint() {
        return this.point;
    }
}
