package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Comment10 record (MS-PPT 2.13.24, type 12000, 0x2EE0): a container whose child records are read through RecordFactory.
 * Its children are the author's name (a CString of instance 0), the text (instance 1), the
 * author's initials (instance 2) and the Comment10Atom (type 12001), in that order.
 */
public class Record12000 extends ContainerBase {
    public Record12000() {
        super(12000);
    }

    /**
     * The Comment10Atom child; one is added last when the container has none.
     */
    public Record12001 getAtom() {
        MetafileRecord child = findChild(12001);
        if (child instanceof Record12001) {
            return (Record12001) child;
        }
        Record12001 atom = new Record12001();
        addChild(atom);
        return atom;
    }

    public String getAuthorName() {
        return getText((short) 0);
    }

    public void setAuthorName(String value) {
        setText((short) 0, value);
    }

    public String getText() {
        return getText((short) 1);
    }

    public void setText(String value) {
        setText((short) 1, value);
    }

    public String getAuthorInitials() {
        return getText((short) 2);
    }

    public void setAuthorInitials(String value) {
        setText((short) 2, value);
    }

    private String getText(short instance) {
        MetafileRecord child = findRecord(4026, instance);
        return child instanceof TextObject ? ((TextObject) child).getText() : null;
    }

    private void setText(short instance, String value) {
        MetafileRecord child = findRecord(4026, instance);
        if (child instanceof TextObject) {
            ((TextObject) child).setText(value == null ? "" : value);
            return;
        }
        TextObject text = new TextObject(value == null ? "" : value, instance);
        // The strings keep the order of their instances, and all come before the atom.
        int position = 0;
        while (position < getChildRecords().size()) {
            MetafileRecord record = getChildRecords().get_Item(position);
            if (record.getRecordType() == 12001
                    || (record.getRecordType() == 4026 && record.getHeader().getInstance() > instance)) {
                break;
            }
            position++;
        }
        getChildRecords().insertItem(position, text);
    }
}
