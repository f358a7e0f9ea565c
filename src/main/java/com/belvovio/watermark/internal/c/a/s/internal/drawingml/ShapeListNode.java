/*
 * Reads and writes an ordered list of slide master entries. Parsing walks the element's children,
 * builds a SlideMasterIdEntryElement for each sldMasterId, skips every other child and keeps
 * document order. Writing emits the entries in that same order. The factory set up in
 * initDelegates appends to the same masterIds list that parsing fills and writing reads, so parsed
 * and added entries form one sequence.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The slide masters of the presentation in order (p:sldMasterIdLst, CT_SlideMasterIdList,
 * ECMA-376 Part 1, 19.2.1.37).
 */
public class ShapeListNode extends XmlElementBase {
    /**
     * Created in its field initializer, which Java runs before the constructor body, so the list
     * already exists when initFromReader parses children into it.
     */
    private final ResizableList<SlideMasterIdEntryElement> masterIds = new ResizableList<SlideMasterIdEntryElement>();
    private EntryFactory slideMasterIdFactory;

    public ShapeListNode(XmlReader reader) {
        initFromReader(reader);
    }

    public ShapeListNode() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        // A self-closing list has no children, so it stays empty.
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader already stands on the next node.
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read()) {
            skipped = false;
            // A node of type 15 that carries the list's own local name closes the list and ends
            // parsing.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            if ("sldMasterId".equals(reader.getLocalName())) {
                // Duplicates are kept: each sldMasterId adds one more entry at the end.
                masterIds.addItem(new SlideMasterIdEntryElement(reader));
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
        slideMasterIdFactory = new EntryFactory() {
            @Override
            public SlideMasterIdEntryElement add() {
                SlideMasterIdEntryElement entry = new SlideMasterIdEntryElement();
                // Appends rather than inserts, so an added entry is written after all parsed ones.
                masterIds.addItem(entry);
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
        for (int i = 0; i < masterIds.size(); i++) {
            // Children always use prefix "p" and name "sldMasterId", whatever prefix and name the
            // list itself is written with.
            masterIds.get_Item(i).writeElement("p", writer, "sldMasterId");
        }
        writer.writeEndElement();
    }

    /** The slide master entries, in order. */
    public final SlideMasterIdEntryElement[] getSlideMasterIds() {
        return masterIds.toArray(new SlideMasterIdEntryElement[masterIds.size()]);
    }

    /** Appends a new slide master entry. */
    public final EntryFactory getSlideMasterIdFactory() {
        return slideMasterIdFactory;
    }

    /** Appends a slide master entry to the list. */
    public abstract static class EntryFactory extends Delegate {
        public abstract SlideMasterIdEntryElement add();
    }

    /** Makes the slide master list of the presentation. */
    public abstract static class Factory extends Delegate {
        public abstract ShapeListNode create();
    }
}
