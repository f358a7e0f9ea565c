/*
 * Holds the ordered slide entries of a presentation's slide list. parseContent appends a
 * PictureDataNode for each sldId child in document order and skips every other element.
 * slideIdFactory appends a new, empty entry at the end. writeElement writes the entries back in
 * list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The slides of the presentation in order (p:sldIdLst, CT_SlideIdList, ECMA-376 Part 1,
 * 19.2.1.34).
 */
public class PictureListNode extends XmlElementBase {
    /**
     * Position in this list is the order the slides are written in, and nothing in this class
     * removes entries.
     */
    private final ResizableList<PictureDataNode> slideIds = new ResizableList<PictureDataNode>();
    private PictureDataNode.Factory slideIdFactory;

    public PictureListNode(XmlReader reader) {
        initFromReader(reader);
    }

    public PictureListNode() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        // No attributes are read, and an empty element leaves the list empty.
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
            // Only the local name is compared, so an sldId element with any prefix is taken as an
            // entry.
            if ("sldId".equals(reader.getLocalName())) {
                slideIds.addItem(new PictureDataNode(reader));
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
        // The new entry is appended after all existing ones and returned so the caller can fill it
        // in.
        slideIdFactory = new PictureDataNode.Factory() {
            @Override
            public PictureDataNode add() {
                PictureDataNode entry = new PictureDataNode();
                slideIds.addItem(entry);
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
        for (int i = 0; i < slideIds.size(); i++) {
            // Children always use the p prefix and the sldId name, whatever prefix this list
            // itself is written with.
            slideIds.get_Item(i).writeElement("p", writer, "sldId");
        }
        writer.writeEndElement();
    }

    /** The slide entries, in order. */
    public final PictureDataNode[] getSlideIds() {
        return slideIds.toArray(new PictureDataNode[slideIds.size()]);
    }

    /** Appends a new slide entry. */
    public final PictureDataNode.Factory getSlideIdFactory() {
        return slideIdFactory;
    }

    /** Makes the slide list of the presentation. */
    public abstract static class Factory extends Delegate {
        public abstract PictureListNode create();
    }
}
