package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A paragraph of a text list: the text records that belong together, in the order attached.
 */
public class Paragraph {
    private final ResizableList<ParagraphOwner> records = new ResizableList<ParagraphOwner>();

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
}
