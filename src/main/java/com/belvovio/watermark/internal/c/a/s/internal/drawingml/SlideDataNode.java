package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The notes master of the presentation (p:notesMasterId, CT_NotesMasterIdListEntry, ECMA-376
 * Part 1, 19.2.1.21): the relationship to its part (r:id) and an optional extension list.
 */
public class SlideDataNode extends XmlElementBase {
    private String id;
    private ExtensionList2 extLst;
    private ExtensionListData.ExtLstSetter setExtLstFactory;

    public SlideDataNode(XmlReader reader) {
        initFromReader(reader);
    }

    public SlideDataNode() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("id".equals(reader.getLocalName()) && "r".equals(reader.getPrefix())) {
                id = reader.getValue();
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
                extLst = new ExtensionList2(reader);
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
        setExtLstFactory = new ExtensionListData.ExtLstSetter() {
            @Override
            public void applyExtLst(ExtensionListData value) {
                extLst = (ExtensionList2) value;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("r:id", id);
        if (extLst != null) {
            extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /** The relationship to the notes master's part (r:id). */
    public final String getId() {
        return id;
    }

    public final void setId(String value) {
        id = value;
    }

    /** The extension list (p:extLst), or null. */
    public final ExtensionListData getExtLst() {
        return extLst;
    }

    /** Sets the extension list. */
    public final ExtensionListData.ExtLstSetter getSetExtLstFactory() {
        return setExtLstFactory;
    }

    /** Makes the one notes master entry of its list. */
    public abstract static class Factory extends Delegate {
        public abstract SlideDataNode create();
    }
}
