/*
 * Reads a connector's non-visual drawing properties: the four optional children cxnSpLocks, stCxn,
 * endCxn and extLst, matched by local name. Other children are skipped and dropped, and no
 * attributes are read. If a child appears twice, the later one replaces the earlier. writeElement
 * writes the non-null children under prefix a in the fixed order above, whatever order they were
 * read in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Non-visual connector drawing properties (cNvCxnSpPr): optional cxnSpLocks, the start and end
 * connections stCxn and endCxn, and extLst.
 */
public class NonVisualConnectorProps extends XmlElementBase {
    /**
     * Each stays null when its child is absent, and writeElement then leaves that child out.
     */
    private ConnectorLocking cxnSpLocks;
    private ConnectorEnd stCxn;
    private ConnectorEnd endCxn;
    private ExtensionList3 extLst;
    /**
     * A name's position is its case number in parseContent.
     */
    private static final NameTable CHILD_NAMES = new NameTable("cxnSpLocks", "stCxn", "endCxn", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken with getName and compared with getName at the end tag, so the same accessor is
        // used on both sides.
        String startName = reader.getName();
        if (reader.isEmpty()) {
            return;
        }
        boolean skipped = false;
        // When a skip has just happened, hasMore() is called only if wasSkipped() is true;
        // otherwise hasMore() drives the loop.
        while ((skipped && !reader.wasSkipped()) || reader.hasMore()) {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            // Cleared only after the end-tag check, so that check also runs on the node a skip
            // left the reader on.
            skipped = false;
            // 1: element node
            if (reader.getNodeType() != 1) {
                continue;
            }
            // stCxn and endCxn share the ConnectorEnd type; only the position in CHILD_NAMES tells
            // them apart.
            switch (CHILD_NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    cxnSpLocks = new ConnectorLocking(reader);
                    break;
                case 1:
                    stCxn = new ConnectorEnd(reader);
                    break;
                case 2:
                    endCxn = new ConnectorEnd(reader);
                    break;
                case 3:
                    extLst = new ExtensionList3(reader);
                    break;
                default:
                    // The skipped child is not kept, so writeElement cannot write it back.
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    public NonVisualConnectorProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualConnectorProps() {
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
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The order here is fixed and does not depend on the order the children were read in.
        if (cxnSpLocks != null)
            cxnSpLocks.writeElement("a", writer, "cxnSpLocks");
        if (stCxn != null)
            stCxn.writeElement("a", writer, "stCxn");
        if (endCxn != null)
            endCxn.writeElement("a", writer, "endCxn");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final ConnectorLocking getCxnSpLocks() {
        return cxnSpLocks;
    }

    public final ConnectorEnd getStCxn() {
        return stCxn;
    }

    public final ConnectorEnd getEndCxn() {
        return endCxn;
    }

    /**
     * Returned as the wider ExtensionListData type, although the field is always an
     * ExtensionList3.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
