/*
 * Groups the records of one text container into paragraphs and keeps them in order for reading,
 * writing and lookup. The container's header type, checked in init, decides the mode: a slide-list
 * container may hold many paragraphs, and any other holds a single one. readFrom parses records
 * from a stream and sends each through addRecord. addRecord checks the record's type, picks or
 * starts the paragraph that takes it and numbers state records. writeTo, getTotalSize,
 * getParagraphs and findParagraphs then walk the paragraphs in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ParagraphList {
    /**
     * 0 in slide-list mode and 1 otherwise; validateRecordType uses it to choose which record type
     * to reject.
     */
    private int kind;
    private boolean isSlideList;
    private ContainerBase container;
    private ResizableList<Paragraph> paragraphs;
    /**
     * The paragraph that receives new records; getFirstParagraph returns it, so after several
     * paragraphs it is the latest one, not the first in the list.
     */
    private Paragraph currentParagraph = null;
    private TextParagraph lastTextParagraph;
    /**
     * Counts state records seen since the latest text paragraph and gives each one its instance
     * number.
     */
    private short instanceCounter = 0;

    private void init(ContainerBase container) {
        this.container = container;
        // Only header type 0xFF0 selects the slide-list mode; every other type falls to kind 1.
        switch (this.container.getHeader().getRecordType()) {
            case (int) 0xFF0:
                kind = 0;
                isSlideList = true;
                break;
            default:
                kind = 1;
                isSlideList = false;
                break;
        }
    }

    ParagraphList(ContainerBase container)
    {
        init(container);
        this.paragraphs = new ResizableList<Paragraph>();
    }

    ParagraphList(ContainerBase container, ResizableList<Paragraph> paragraphs) {
        init(container);
        // A null list is replaced by an empty one, so the other methods can call size on it
        // without checking.
        this.paragraphs = paragraphs != null ? paragraphs : new ResizableList<Paragraph>();
    }

    public Paragraph getFirstParagraph() {
        return currentParagraph;
    }

    ContainerBase getContainer() {
        return container;
    }

    /**
     * In slide-list mode a new paragraph is started when there is none or the current one reports
     * itself not valid. Otherwise a paragraph is made only while the list is empty, so at most one
     * is ever created here. Returns the paragraph now receiving records.
     */
    public Paragraph addParagraph() {
        if (isSlideList) {
            if (currentParagraph == null || !currentParagraph.isValid()) {
                currentParagraph = new Paragraph(this);
                paragraphs.addItem(currentParagraph);
            }
        } else {
            if (paragraphs.size() == 0) {
                currentParagraph = new Paragraph(this);
                paragraphs.addItem(currentParagraph);
            }
        }

        return currentParagraph;
    }

    public void addRecord(MetafileRecord record) {
        // The type check runs first, so a rejected record throws BaseException before any
        // paragraph is created or changed.
        validateRecordType(record.getHeader().getRecordType());
        // A new paragraph is asked for whenever the current one does not accept this record type.
        // Outside slide-list mode, addParagraph returns the existing paragraph, so the record
        // joins it anyway.
        if (currentParagraph == null || !currentParagraph.matchesType(record.getHeader().getRecordType())) {
            addParagraph();
        }

        // The record must implement ParagraphOwner, or the cast throws ClassCastException.
        currentParagraph.attach((ParagraphOwner) record);
        trackRecord(record);
    }

    private void trackRecord(MetafileRecord record) {
        // A text paragraph restarts the numbering, and each state record after it gets the next
        // instance number. So text, state, state, text, state gives the state records 0, 1 and
        // then 0 again.
        if (record instanceof TextParagraph) {
            instanceCounter = 0;
            lastTextParagraph = (TextParagraph) record;
        }
        if (record instanceof StateRecord) {
            record.getHeader().setInstance(instanceCounter++);
        }

    }

    public TextParagraph getLastTextParagraph() {
        return lastTextParagraph;
    }

    /**
     * Throws for the one record type each mode forbids, 0x0F9E in slide-list mode and 0x3F3
     * otherwise, naming it through FormatType41; any other type passes.
     */
    private void validateRecordType(int type) {
        switch (kind) {
            case 0:
                switch (type) {
                    case (int) 0x0F9E:
                        throw new BaseException(StringHelper.format("SlideListWithText can't contain {0} ({1})", EnumBase.getName(FormatType41.class, type), Integer.valueOf(type)));
                    default:
                        return;
                }
            case 1:
                switch (type) {
                    case (int) 0x3F3:
                        throw new BaseException(StringHelper.format("ClientTextBox can't contain {0} ({1})", EnumBase.getName(FormatType41.class, type), Integer.valueOf(type)));
                    default:
                        return;
                }
            default:
                break;
        }

    }

    void readFrom(BinaryReader reader, int bytesToRead) {
        int pos = 0;
        // Slide-list mode rebuilds everything from the stream. The other mode keeps its single
        // paragraph, marks it stale and appends to it, so that paragraph must already exist.
        if (isSlideList) {
            paragraphs.clear();
            currentParagraph = null;
        } else {
            currentParagraph.setStale(true);
        }

        MetafileRecord rec;
        // Each record takes an 8-byte header plus its body length. With bytesToRead 20 and bodies
        // of 4 and 0 bytes, pos goes 0, 12, 20 and the loop stops; a remainder of 4 bytes or fewer
        // is never read.
        while (pos + 4 < bytesToRead) {
            RecordHeader header = new RecordHeader(reader);
            rec = RecordFactory.createRecord(header, null, container, reader);

            // The record is attached before its body is read, so a forbidden type stops the read
            // before its body bytes are consumed.
            addRecord(rec);
            rec.readBody(reader, header);

            pos += 8 + rec.getHeader().getLength();
        }

    }

    /**
     * Writes the paragraphs in list order, the order in which they were read or added.
     */
    void writeTo(BinaryWriter writer) {
        for (int i = 0; i < paragraphs.size(); i++) {
            paragraphs.get_Item(i).writeTo(writer);
        }
    }

    /**
     * Sum of the paragraphs' own sizes, or 0 when there are none.
     */
    public int getTotalSize() {
        int size = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            size += paragraphs.get_Item(i).getSize();
        }

        return size;
    }

    /**
     * Collects, in order, the text of each paragraph that has some, and returns null rather than
     * an empty list when none does.
     */
    public ResizableList<TextParagraph> getParagraphs() {
        ResizableList<TextParagraph> result = new ResizableList<TextParagraph>();
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph paragraph = paragraphs.get_Item(i);
            if (paragraph.hasText()) {
                result.addItem(paragraph.getTextParagraph());
            }
        }

        return result.size() > 0 ? result : null;
    }

    /**
     * Finds the first paragraph whose text identifier equals id and returns it with the paragraphs
     * after it, getRecordCount of them in all, cut at the list end. A match at index 2 with count
     * 3 in a list of 4 gives indices 2 and 3. Returns null when nothing matches.
     */
    public final ResizableList<Paragraph> findParagraphs(long id) {
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph p = paragraphs.get_Item(i);
            if (p.hasText()) {
                TextParagraph paragraph = p.getTextParagraph();
                if (paragraph.getIdentifier() == id) {
                    ResizableList<Paragraph> trange = new ResizableList<Paragraph>();
                    trange.addItem(p);

                    int len = paragraph.getRecordCount();
                    if (len > 1) {
                        for (int j = 1; j < len; j++) {
                            if (i + j < paragraphs.size()) {
                                trange.addItem(paragraphs.get_Item(i + j));
                            }
                        }
                    }

                    return trange;
                }
            }
        }

        return null;
    }
}
