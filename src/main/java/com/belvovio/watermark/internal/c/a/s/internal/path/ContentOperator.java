package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Environment record (MS-PPT 2.13.24, type 1010, 0x03F2): a container whose child records are read through RecordFactory.
 */
public class ContentOperator extends ContainerBase {
    public ContentOperator() {
        super(1010);
    }

    /** The fonts of the document (the FontCollection child, type 2005), or null. */
    public Record2005 getFontList() {
        MetafileRecord child = findChild(2005);
        return child instanceof Record2005 ? (Record2005) child : null;
    }

    /** Sets the fonts of the document: the FontCollection takes the place of the one held, or is added. */
    public void setFontList(Record2005 value) {
        attach(value);
    }
}
