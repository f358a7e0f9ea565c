package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A slide layout of a slide master (p:sldLayoutId, CT_SlideLayoutIdListEntry, ECMA-376 Part 1,
 * 19.3.1.40): the layout's id (an unsigned 32-bit value, ST_SlideLayoutId), the relationship to its
 * part (r:id) and an optional extension list.
 */
public class MasterLayoutId extends XmlElementBase {
    private long id;
    private String relId;
    private ExtensionList2 extList;
    private ExtensionListData.ExtLstSetter extListSetter;

    /** extLst is the only child element; id and r:id are attributes. */
    private static final NameTable NAMES = new NameTable("extLst", "id", "r:id");

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEOF()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if (NAMES.indexOf(reader.getLocalName()) == 0) {
                extList = new ExtensionList2(reader);
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (NAMES.indexOf(reader.getName())) {
                case 1:
                    id = LongConverter.toLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 2:
                    relId = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public MasterLayoutId(XmlReader reader) {
        initFromReader(reader);
    }

    public MasterLayoutId() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // All ones marks the id as unset, and writeElement then omits it.
        id = 0xFFFFFFFFL;
        relId = "";
    }

    @Override
    protected void initDelegates() {
        extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public void applyExtLst(ExtensionListData value) {
                MasterLayoutId.this.setExtList(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if ((id & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("id", LongConverter.uintToString(id));
        }
        writer.writeAttribute("r:id", relId);
        if (extList != null) {
            extList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /** The value must be an ExtensionList2; any other ExtensionListData fails the cast. */
    private void setExtList(ExtensionListData value) {
        extList = (ExtensionList2) value;
    }

    /** The layout's id (@id). */
    public final long getIdValue() {
        return id;
    }

    public final void setIdValue(long value) {
        id = value & 0xFFFFFFFFL;
    }

    /** The relationship to the layout's part (@r:id), by which the part is found. */
    public final String getName() {
        return relId;
    }

    public final void setName(String value) {
        relId = value;
    }

    /** The extension list, null where there is none. */
    public final ExtensionListData getExtensionData() {
        return extList;
    }

    /** Sets the extension list. */
    public final ExtensionListData.ExtLstSetter getExtensionHolder() {
        return extListSetter;
    }

    /** Appends a new layout id to a list and gives it back. */
    public abstract static class Adder extends Delegate {
        public abstract MasterLayoutId addLayoutId();
    }
}
