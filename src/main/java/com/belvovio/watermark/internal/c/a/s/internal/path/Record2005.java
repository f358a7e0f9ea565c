package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontCollection record (MS-PPT 2.13.24, type 2005, 0x07D5): a container whose child records are read through RecordFactory.
 */
public class Record2005 extends ContainerBase {
    public Record2005() {
        super(2005);
    }

    /**
     * The number of fonts, the FontEntityAtom children (type 4023).
     */
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getChildRecords().size(); i++) {
            if (getChildRecords().get_Item(i).getRecordType() == 4023) {
                count++;
            }
        }
        return count;
    }
}
