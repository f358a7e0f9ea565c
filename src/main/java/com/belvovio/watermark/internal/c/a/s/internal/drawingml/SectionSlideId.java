package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A slide of a section (p14:sldId, MS-PPTX 2.3.x sectionLst): the id the slide has in the
 * presentation's slide list (@id, ST_SlideId, an unsigned 32-bit value).
 */
public class SectionSlideId extends XmlElementBase {
    private long id;

    public SectionSlideId(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionSlideId() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("id".equals(reader.getLocalName())) {
                id = LongConverter.toLong(reader.getValue()) & 0xFFFFFFFFL;
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Any content (an extension) is passed over up to the element's end.
        String name = reader.getLocalName();
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && name.equals(reader.getLocalName())) {
                return;
            }
            if (reader.getNodeType() == 1) {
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
        writer.writeAttribute("id", LongConverter.uintToString(id));
        writer.writeEndElement();
    }

    /** The slide's id (@id). */
    public final long getIdValue() {
        return id;
    }

    public final void setIdValue(long value) {
        id = value & 0xFFFFFFFFL;
    }

    /** The node that holds the id: this element. */
    public final SectionSlideId getIdNode() {
        return this;
    }
}
