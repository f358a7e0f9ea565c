package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A section of a presentation (p14:section, MS-PPTX 2.3.x sectionLst): its name (@name), its
 * identifier (@id, a GUID in braces) and its slides (p14:sldIdLst). Its extension list is not
 * kept.
 */
public class SectionData extends XmlElementBase {
    private String name;
    private String sectionId;
    private SectionSlideIdList slideIdList;

    public SectionData(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String element = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("name".equals(reader.getLocalName())) {
                name = reader.getValue();
            } else if ("id".equals(reader.getLocalName())) {
                sectionId = reader.getValue();
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), element)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("sldIdLst".equals(reader.getLocalName())) {
                slideIdList = new SectionSlideIdList(reader);
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    protected void initDefaults() {
        name = "";
        sectionId = "";
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // p14:sldIdLst is required, so a new section has an empty one.
        slideIdList = new SectionSlideIdList();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("name", name);
        writer.writeAttribute("id", sectionId);
        (slideIdList != null ? slideIdList : new SectionSlideIdList()).writeElement(prefix, writer, "sldIdLst");
        writer.writeEndElement();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /** The section's identifier (@id). */
    public final String getSectionId() {
        return sectionId;
    }

    public final void setSectionId(String value) {
        sectionId = value;
    }

    /** The section's slides (p14:sldIdLst); an empty list where the element has none. */
    public final SectionSlideIdList getSlideIdList() {
        if (slideIdList == null) {
            slideIdList = new SectionSlideIdList();
        }
        return slideIdList;
    }
}
