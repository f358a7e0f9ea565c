package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The atom that starts the text of one slide in a SlideListWithText (MS-PPT 2.4.14.5
 * SlidePersistAtom): the persist id of the slide (persistIdRef) and the number of text groups
 * that follow it (cTexts), read from the body kept as read.
 */
public abstract class TextParagraph extends ParagraphRecord implements PersistEntry {
    protected TextParagraph(Paragraph owner) {
        super(owner);
    }

    /**
     * persistIdRef, the first four bytes of the body, unsigned.
     */
    public long getIdentifier() {
        return readUInt32(0);
    }

    /**
     * cTexts, the four bytes at offset 8 of the body.
     */
    public int getRecordCount() {
        return (int) readUInt32(8);
    }

    private long readUInt32(int offset) {
        byte[] data = getData();
        if (data.length < offset + 4) {
            return 0;
        }
        return (data[offset] & 0xFFL) | (data[offset + 1] & 0xFFL) << 8 | (data[offset + 2] & 0xFFL) << 16
            | (data[offset + 3] & 0xFFL) << 24;
    }
}
