/*
 * Holds the slide ids of a sldIdLst in document order. parseContent reads no attributes, builds a
 * SectionSlideId from each sldId child and skips any other child. addNew appends further entries
 * to the same list, and writeElement emits them all in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The slides of a section in order (p14:sldIdLst, MS-PPTX 2.3.x sectionLst).
 */
public class SectionSlideIdList extends XmlElementBase {
    private final ResizableList<SectionSlideId> slideIds = new ResizableList<SectionSlideId>();

    public SectionSlideIdList(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionSlideIdList() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        // Node type 15 is an end element and 1 an element start. The loop ends at this element's
        // own end tag or at the end of input.
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("sldId".equals(reader.getLocalName())) {
                // The SectionSlideId constructor consumes the child up to its end, so the loop
                // reads on from there.
                slideIds.addItem(new SectionSlideId(reader));
            } else {
                reader.skip();
                skipped = true;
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
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        for (int i = 0; i < slideIds.size(); i++) {
            // Children take the prefix passed for the list: writeElement("p14", writer,
            // "sldIdLst") gives p14:sldId children.
            slideIds.get_Item(i).writeElement(prefix, writer, "sldId");
        }
        writer.writeEndElement();
    }

    /** The slides' ids, in order. */
    public final SectionSlideId[] getSlideIds() {
        return slideIds.toArray(new SectionSlideId[slideIds.size()]);
    }

    /** Appends the id of a further slide. */
    public final SectionSlideId addNew() {
        // The id is not set here, so callers give the new entry one through setIdValue.
        SectionSlideId id = new SectionSlideId();
        slideIds.addItem(id);
        return id;
    }
}
