package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeSubEffectContainer record (MS-PPT 2.13.24, type 61765, 0xF145): a container whose child records are read through RecordFactory.
 */
public class Record61765 extends ContainerBase {
    public Record61765() {
        super(61765);
    }

    /** The TimeNodeAtom child (type 61735), or null. */
    public PathRecord getTimeNodeAtom() {
        MetafileRecord child = findChild(61735);
        return child instanceof PathRecord ? (PathRecord) child : null;
    }

    /** The TimePropertyList child (type 61757), or null. */
    public ReferenceGroup getTimePropertyList() {
        MetafileRecord child = findChild(61757);
        return child instanceof ReferenceGroup ? (ReferenceGroup) child : null;
    }

    /** The TimeColorBehaviorContainer child (type 61740), or null. */
    public Record61740 getBehaviorList() {
        MetafileRecord child = findChild(61740);
        return child instanceof Record61740 ? (Record61740) child : null;
    }
}
