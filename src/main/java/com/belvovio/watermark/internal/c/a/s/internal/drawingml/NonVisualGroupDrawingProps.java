/*
 * Reads a group shape's non-visual drawing properties: the optional grpSpLocks and extLst
 * children, matched by local name. Other children are skipped and dropped, and no attributes are
 * read. writeElement writes whichever of the two is non-null under prefix a, locks first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Non-visual group shape drawing properties (cNvGrpSpPr): optional grpSpLocks and extLst.
 */
public class NonVisualGroupDrawingProps extends XmlElementBase {
    /**
     * Null when absent; a repeated child replaces the earlier one.
     */
    private GroupLocking grpSpLocks;
    private ExtensionList3 extLst;
    private static final NameTable CHILD_NAMES = new NameTable("grpSpLocks", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Compared with getName at the end tag, so only this element's own close ends the loop.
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
            // Reset after the end-tag check, so that check also runs on the node a skip left the
            // reader on.
            skipped = false;
            // 1: element node
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (CHILD_NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    grpSpLocks = new GroupLocking(reader);
                    break;
                case 1:
                    extLst = new ExtensionList3(reader);
                    break;
                default:
                    // Unknown children are not kept and are lost on writing.
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    public NonVisualGroupDrawingProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualGroupDrawingProps() {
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
        // grpSpLocks is written before extLst, whatever order they were read in.
        if (grpSpLocks != null)
            grpSpLocks.writeElement("a", writer, "grpSpLocks");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final GroupLocking getGrpSpLocks() {
        return grpSpLocks;
    }

    /**
     * The field is always an ExtensionList3, handed out as the wider type.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
