/*
 * Reads a presentation's notes master list from an XML reader and writes it back. Parsing keeps a
 * notesMasterId child as a SlideDataNode and skips every other child. Writing emits that entry
 * under the p prefix only when it is set. The factory built in initDelegates shares the
 * notesMasterId field with parsing, so its create throws whenever an entry already exists, whether
 * it was parsed or made.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The notes master list of the presentation (p:notesMasterIdLst, CT_NotesMasterIdList, ECMA-376
 * Part 1, 19.2.1.22): at most one notes master entry.
 */
public class NotesMasterIdList extends XmlElementBase {
    private SlideDataNode notesMasterId;
    private SlideDataNode.Factory notesMasterIdFactory;

    public NotesMasterIdList(XmlReader reader) {
        initFromReader(reader);
    }

    public NotesMasterIdList() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured first so that only this element's own end tag ends the loop.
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
            // A repeated notesMasterId replaces the earlier one; the last one read wins.
            if ("notesMasterId".equals(reader.getLocalName())) {
                notesMasterId = new SlideDataNode(reader);
            } else {
                // Skipping the whole subtree keeps a nested notesMasterId from being taken as a
                // direct child.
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
        notesMasterIdFactory = new SlideDataNode.Factory() {
            @Override
            public SlideDataNode create() {
                // The check runs at call time, so the first create succeeds and every later call
                // throws.
                if (notesMasterId != null) {
                    throw new BaseException("Only one <notesMasterId> element can be added.");
                }
                notesMasterId = new SlideDataNode();
                return notesMasterId;
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // With no entry, an empty start and end element pair is still written.
        if (notesMasterId != null) {
            notesMasterId.writeElement("p", writer, "notesMasterId");
        }
        writer.writeEndElement();
    }

    /** The notes master entry, or null. */
    public final SlideDataNode getNotesMasterId() {
        return notesMasterId;
    }

    /** Makes the one notes master entry; a second throws. */
    public final SlideDataNode.Factory getNotesMasterIdFactory() {
        return notesMasterIdFactory;
    }

    /** Makes the notes master list of the presentation. */
    public abstract static class Factory extends Delegate {
        public abstract NotesMasterIdList create();
    }
}
