package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The sections of a presentation in order (p14:sectionLst, MS-PPTX 2.3.x, kept in the extension
 * {521415D9-36F7-43E2-AB2F-B90AF26B5E84} of p:presentation/p:extLst).
 */
public class SectionListData extends XmlElementBase {
    /** The namespace of the PowerPoint 2010 elements (p14). */
    public static final String NAMESPACE = "http://schemas.microsoft.com/office/powerpoint/2010/main";

    private final ResizableList<SectionData> sections = new ResizableList<SectionData>();
    private SectionFactory sectionFactory;

    public SectionListData(XmlReader reader) {
        initFromReader(reader);
    }

    public SectionListData() {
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
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("section".equals(reader.getLocalName())) {
                sections.addItem(new SectionData(reader));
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
        sectionFactory = new SectionFactory() {
            @Override
            public SectionData createSection() {
                SectionData section = new SectionData();
                sections.addItem(section);
                return section;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /** Written with the p14 namespace declared on it, as the extension holds it on its own. */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, NAMESPACE);
        for (int i = 0; i < sections.size(); i++) {
            sections.get_Item(i).writeElement(prefix, writer, "section");
        }
        writer.writeEndElement();
    }

    /** The sections, in order. */
    public final SectionData[] getSections() {
        return sections.toArray(new SectionData[sections.size()]);
    }

    /** Appends new sections. */
    public final SectionFactory getSectionFactory() {
        return sectionFactory;
    }

    /** Makes a section and appends it to the list. */
    public abstract static class SectionFactory {
        public abstract SectionData createSection();
    }
}
