package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HeadersFooters record (MS-PPT 2.13.24, type 4057, 0x0FD9): a container whose child records are read through RecordFactory.
 */
public class Record4057 extends ContainerBase {
    public Record4057() {
        super(4057);
    }

    /**
     * The HeadersFootersAtom child (type 4058); one is made when the container has none.
     */
    public Record4058 getHeaderFooter() {
        MetafileRecord child = findChild(4058);
        if (child instanceof Record4058) {
            return (Record4058) child;
        }
        Record4058 atom = new Record4058();
        getChildRecords().insertItem(0, atom);
        return atom;
    }

    /** The user date text, the CString of instance 0. */
    public void setUserDateText(String value) {
        setText((short) 0, value);
    }

    /** The header text, the CString of instance 1. */
    public void setHeaderText(String value) {
        setText((short) 1, value);
    }

    /** The footer text, the CString of instance 2. */
    public void setFooterText(String value) {
        setText((short) 2, value);
    }

    private void setText(short instance, String value) {
        MetafileRecord child = findRecord(4026, instance);
        if (child instanceof TextObject) {
            ((TextObject) child).setText(value == null ? "" : value);
        } else {
            addChild(new TextObject(value == null ? "" : value, instance));
        }
    }
}
