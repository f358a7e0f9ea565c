/*
 * Keeps a slide master's layout id entries as an ordered list. Parsing turns each sldLayoutId
 * child into a MasterLayoutId in document order and skips other children. The Adder delegate
 * appends blank entries to the same list, and writeElement writes every entry as p:sldLayoutId in
 * list order, so read order and append order are the order written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The slide layouts of a slide master in order (p:sldLayoutIdLst, CT_SlideLayoutIdList, ECMA-376
 * Part 1, 19.3.1.41).
 */
public class MasterLayoutIdList extends XmlElementBase {
    /**
     * No duplicate check: two entries with the same id or r:id are both kept and both written.
     */
    private final ResizableList<MasterLayoutId> layoutIds = new ResizableList<MasterLayoutId>();
    /**
     * Built once in initDelegates; getEntries returns this same instance each time.
     */
    private MasterLayoutId.Adder entries;

    public MasterLayoutIdList(XmlReader reader) {
        initFromReader(reader);
    }

    public MasterLayoutIdList() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The list has no attributes, so none are read.
        String name = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        // After a skip the reader already stands on the next node, so read() is not called again
        // unless the reader is at end of file.
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // MasterLayoutId parses up to its own end tag, so the next read() moves past the
            // entry.
            if ("sldLayoutId".equals(reader.getLocalName())) {
                layoutIds.addItem(new MasterLayoutId(reader));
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
        // Each call makes an entry with the no-argument constructor and appends it at the end. The
        // caller fills in the id and r:id through the returned reference.
        entries = new MasterLayoutId.Adder() {
            @Override
            public MasterLayoutId addLayoutId() {
                MasterLayoutId entry = new MasterLayoutId();
                layoutIds.addItem(entry);
                return entry;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Entries are always written with prefix p, whatever prefix the list itself gets.
        for (int i = 0; i < layoutIds.size(); i++) {
            layoutIds.get_Item(i).writeElement("p", writer, "sldLayoutId");
        }
        writer.writeEndElement();
    }

    /** The layout ids, in order. */
    public final MasterLayoutId[] getLayoutIds() {
        return layoutIds.toArray(new MasterLayoutId[layoutIds.size()]);
    }

    /** Appends a new layout id. */
    public final MasterLayoutId.Adder getEntries() {
        return entries;
    }

    /** Gives the list of a slide master, made where the master has none yet. */
    public abstract static class Holder extends Delegate {
        public abstract MasterLayoutIdList getLayoutIdList();
    }
}
