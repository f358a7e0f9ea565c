/*
 * Holds at most one handout master entry as the content of a list element. Parsing stores the
 * entry built from a "handoutMasterId" child. Code that builds the list by hand instead gets the
 * factory delegate, whose createEntry goes through addHandoutMasterIdEntry and refuses a second
 * entry. writeElement writes the wrapper element and, if an entry exists, writes it as a
 * "handoutMasterId" child. Several getters expose the same field and the same factory under two
 * names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class HandoutMasterIdList extends XmlElementBase {
    /**
     * Null until a child is parsed or the factory creates one. It is the only entry this list
     * holds.
     */
    private HandoutMasterIdListEntry handoutMasterIdEntry;

    @Override
    protected void parseContent(XmlReader reader) {
        String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        boolean successfullyParsed = false;
        // After a skip, if the stream has not ended, isReadable is not called. In every other case
        // it moves the reader on.
        while ((successfullyParsed && !reader.isEndOfStream()) || reader.isReadable()) {
            successfullyParsed = false;
            // A node of type 15 with this element's name ends parsing. Nodes not of type 1 are
            // ignored.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), entryName)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    // A second "handoutMasterId" child silently replaces the first here. The
                    // one-entry check exists only in addHandoutMasterIdEntry.
                    handoutMasterIdEntry = new HandoutMasterIdListEntry(reader);
                    break;
                }
                default:
                    // Children with any other local name are skipped whole.
                    reader.skip();
                    successfullyParsed = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public HandoutMasterIdList(XmlReader reader) {
        initFromReader(reader);
    }

    public HandoutMasterIdList() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    private HandoutMasterIdListEntry.Factory addHandoutMasterIdFactory;
    private HandoutMasterIdListEntry.Visitor setHandoutMasterIdFactory;

    @Override
    protected void initDelegates() {
        // createEntry forwards to addHandoutMasterIdEntry, so entries made through this factory
        // follow the one-entry rule.
        addHandoutMasterIdFactory = new HandoutMasterIdListEntry.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListElementData.AddHandoutMasterIdInternal()";
            }

            @Override
            public HandoutMasterIdListEntry createEntry() {
                return addHandoutMasterIdEntry();
            }
        };
        // This delegate overrides only getDelegateId and stores nothing into the list.
        setHandoutMasterIdFactory = new HandoutMasterIdListEntry.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListElementData.SetHandoutMasterIdInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListEntryElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        // With no entry, only the bare wrapper element is written.
        if (this.handoutMasterIdEntry != null) {
            // The entry always uses the "p" prefix, independent of the ns argument.
            handoutMasterIdEntry.writeElement("p", writer, "handoutMasterId");
        }
        writer.writeEndElement();
    }

    /**
     * Callers use this factory to create the single entry.
     */
    public final HandoutMasterIdListEntry.Factory getAddHandoutMasterIdFactory() {
        return this.addHandoutMasterIdFactory;
    }

    /**
     * The first call creates and stores an empty entry and returns it. A second call throws
     * BaseException, because the field is already set.
     */
    private HandoutMasterIdListEntry addHandoutMasterIdEntry() {
        if (handoutMasterIdEntry != null) {
            throw new BaseException("Only one <handoutMasterId> element can be added.");
        }
        handoutMasterIdEntry = new HandoutMasterIdListEntry();
        return handoutMasterIdEntry;
    }

    public final HandoutMasterIdListEntry getHandoutMasterIdEntry() {
        return this.handoutMasterIdEntry;
    }

    /** The handout master entry (= {@link #getHandoutMasterIdEntry()}), or null. */
    public final HandoutMasterIdListEntry getHandoutMasterId() {
        return this.handoutMasterIdEntry;
    }

    /** Makes the one entry (= {@link #getAddHandoutMasterIdFactory()}). */
    public final HandoutMasterIdListEntry.Factory getHandoutMasterIdFactory() {
        return this.addHandoutMasterIdFactory;
    }

    /**
     * "handoutMasterId" is index 0, which parseContent matches against local names.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("handoutMasterId");

    public static abstract class Visitor extends Delegate {
    }

    public static abstract class Factory extends Delegate {
        /**
         * Subclasses decide how the list is built. create simply forwards to this method.
         */
        public abstract HandoutMasterIdList createHandoutMasterIdList();

        /** The list (= {@link #createHandoutMasterIdList()}). */
        public final HandoutMasterIdList create() {
            return createHandoutMasterIdList();
        }
    }
}
