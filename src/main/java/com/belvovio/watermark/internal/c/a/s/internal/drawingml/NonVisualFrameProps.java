/*
 * Reads a graphic frame's non-visual drawing properties: the optional graphicFrameLocks and extLst
 * children, matched by local name. Other children are skipped and dropped, and no attributes are
 * read. writeElement writes whichever of the two is non-null under prefix a, locks first.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Non-visual graphic frame drawing properties (cNvGraphicFramePr): optional graphicFrameLocks and
 * extLst.
 */
public class NonVisualFrameProps extends XmlElementBase {
    /**
     * Null when the child is absent; a second child of the same name replaces the first.
     */
    private GraphicalObjectFrameLockingElement graphicFrameLocks;
    private ExtensionList3 extLst;
    private static final NameTable CHILD_NAMES = new NameTable("graphicFrameLocks", "extLst");

    @Override
    protected void parseContent(XmlReader reader) {
        // Matched against getName at the end tag, so the loop stops at this element's own close.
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
            // A name at position 0 or 1 builds its child; anything else reaches default.
            switch (CHILD_NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    graphicFrameLocks = new GraphicalObjectFrameLockingElement(reader);
                    break;
                case 1:
                    extLst = new ExtensionList3(reader);
                    break;
                default:
                    // A dropped child is not kept and will not be written back.
                    reader.skipElement();
                    skipped = true;
                    break;
            }
        }
    }

    public NonVisualFrameProps(XmlReader reader) {
        initFromReader(reader);
    }

    public NonVisualFrameProps() {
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
        // Locks are written before extLst, whatever order they were read in.
        if (graphicFrameLocks != null)
            graphicFrameLocks.writeElement("a", writer, "graphicFrameLocks");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final GraphicalObjectFrameLockingElement getGraphicFrameLocks() {
        return graphicFrameLocks;
    }

    /**
     * The field is always an ExtensionList3 but is returned as ExtensionListData.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }
}
