/*
 * Holds a list of GuideList2 points read from pt children and writes the first two entries back as
 * exactly two a:pt children. An empty instance starts with two new entries; a reader-built one has
 * one entry per pt child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class TwoPointData extends XmlElementBase {
    private static final NameTable ptTags;
    /**
     * Created by initDefaults; parseContent and initEmptyState add to it, and entries past the
     * second are kept but never written.
     */
    private ResizableList<GuideList2> points;

    static {
        ptTags = new NameTable("pt");
    }

    public TwoPointData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public TwoPointData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag and no children, so nothing is added to the list.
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
                        // Any number of pt children is accepted, but getSecondPoint and
                        // writeElement need at least two.
                        points.addItem(guideList2);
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

        this.points = new ResizableList<GuideList2>();
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
        // Two entries, so getFirstPoint and getSecondPoint have something to return.
        points.addItem(new GuideList2());
        points.addItem(new GuideList2());
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);
        // Written with prefix a and name pt, whatever prefix this element itself was given.
        getFirstPoint().writeElement("a", writer, "pt");
        getSecondPoint().writeElement("a", writer, "pt");
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {
    }

    public final GuideList2 getFirstPoint() {
        return points.get_Item(0);
    }

    public final GuideList2 getSecondPoint() {
        return points.get_Item(1);
    }
}
