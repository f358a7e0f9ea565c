package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * A slide of the presentation (p:sldId, CT_SlideIdListEntry, ECMA-376 Part 1, 19.2.1.33): its id
 * (ST_SlideId), the relationship to its part (r:id) and an optional extension list.
 */
public class PictureDataNode extends XmlElementBase {
    private long id;
    private String relId;
    private ExtensionList2 extList;
    private ExtensionListData.ExtLstSetter setExtLstFactory;

    public PictureDataNode(XmlReader reader) {
        initFromReader(reader);
    }

    public PictureDataNode() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("id".equals(reader.getLocalName())) {
                if ("r".equals(reader.getPrefix())) {
                    relId = reader.getValue();
                } else if (StringHelper.isNullOrEmpty(reader.getPrefix())) {
                    id = LongConverter.toLong(reader.getValue()) & 0xFFFFFFFFL;
                }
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
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("extLst".equals(reader.getLocalName())) {
                extList = new ExtensionList2(reader);
            } else {
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    protected void initDefaults() {
        // All ones marks the id as unset; writeElement then leaves it out.
        id = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {
        setExtLstFactory = new ExtensionListData.ExtLstSetter() {
            @Override
            public void applyExtLst(ExtensionListData value) {
                extList = (ExtensionList2) value;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if ((id & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttribute("id", LongConverter.uintToString(id));
        }
        writer.writeAttribute("r:id", relId);
        if (extList != null) {
            extList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /** The slide's id (id). */
    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
    }

    /** The relationship to the slide's part (r:id). */
    public final String getRelId() {
        return relId;
    }

    public final void setRelId(String value) {
        relId = value;
    }

    /** The extension list (p:extLst), or null. */
    public final ExtensionListData getExtList() {
        return extList;
    }

    /** Sets the extension list. */
    public final ExtensionListData.ExtLstSetter getSetExtLstFactory() {
        return setExtLstFactory;
    }

    /** Adds a slide entry to the list that holds it. */
    public abstract static class Factory extends Delegate {
        public abstract PictureDataNode add();
    }
}
