package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeColorBehaviorContainer record (MS-PPT 2.13.24, type 61740, 0xF12C): a container whose child records are read through RecordFactory.
 */
public class Record61740 extends ContainerBase {
    public Record61740() {
        super(61740);
    }

    /** The TimeBehaviorContainer child (type 61738): the behaviour's common data; null when missing. */
    public ResourceLoader getTimeNodeRecord() {
        MetafileRecord child = findChild(61738);
        return child instanceof ResourceLoader ? (ResourceLoader) child : null;
    }

    /** The TimeColorBehaviorAtom child (type 61749): which colours are used, and the colours; null when missing. */
    public Record61749 getFlags() {
        MetafileRecord child = findChild(61749);
        return child instanceof Record61749 ? (Record61749) child : null;
    }
}
