package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The AnimationInfo record (MS-PPT 2.13.24, type 4116, 0x1014): a container whose child records are read through RecordFactory.
 */
public class Record4116 extends ContainerBase {
    public Record4116() {
        super(4116);
    }

    /**
     * The AnimationInfoAtom child (type 4081), or null.
     */
    public Record4081 getOutline() {
        MetafileRecord child = findChild(4081);
        return child instanceof Record4081 ? (Record4081) child : null;
    }
}
