package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A paragraph of a text list: the text records that belong together, in the order attached.
 */
public class Paragraph {
    private final ResizableList<ParagraphOwner> records = new ResizableList<ParagraphOwner>();

    private ParagraphList list;

    private boolean stale;

    public Paragraph() {
    }

    /**
     * A paragraph of the text list.
     */
    Paragraph(ParagraphList list) {
        this.list = list;
    }

    /**
     * True where the paragraph may still take the atom that starts a slide's text: it holds none
     * yet.
     */
    public boolean isValid() {
        return !hasText();
    }

    /**
     * True where a record of the type belongs to this paragraph: any record but a second
     * SlidePersistAtom (1011), which starts the next paragraph.
     */
    public boolean matchesType(int recordType) {
        return recordType != 1011 || !hasText();
    }

    /**
     * Marks the paragraph as read again from its container.
     */
    public void setStale(boolean value) {
        this.stale = value;
    }

    public boolean hasText() {
        return getTextParagraph() != null;
    }

    /**
     * The SlidePersistAtom of the paragraph, or null where it has none.
     */
    public TextParagraph getTextParagraph() {
        for (int i = 0; i < this.records.size(); i++) {
            if (this.records.get_Item(i) instanceof TextParagraph) {
                return (TextParagraph) this.records.get_Item(i);
            }
        }
        return null;
    }

    /**
     * Writes each record with its header (MS-PPT 2.3.1), in order.
     */
    public void writeTo(BinaryWriter writer) {
        for (int i = 0; i < this.records.size(); i++) {
            MetafileRecord record = (MetafileRecord) this.records.get_Item(i);
            record.getHeader().setLength(record.getSize());
            record.getHeader().writeFields(writer);
            record.writeTo(writer);
        }
    }

    /**
     * The size of the records with their 8-byte headers.
     */
    public int getSize() {
        int size = 0;
        for (int i = 0; i < this.records.size(); i++) {
            size += 8 + ((MetafileRecord) this.records.get_Item(i)).getSize();
        }
        return size;
    }

    /**
     * Adds the record and makes this paragraph its owner.
     */
    public void attach(ParagraphOwner record) {
        this.records.addItem(record);
        record.setParagraph(this);
    }

    public ResizableList<ParagraphOwner> getRecords() {
        return this.records;
    }

    /**
     * The records of the paragraph, under the name the writers add its fields by: a field is a
     * meta-character atom of the text (MS-PPT: slide number, date-time, header, footer).
     */
    public ResizableList<ParagraphOwner> getFields() {
        return this.records;
    }
}
