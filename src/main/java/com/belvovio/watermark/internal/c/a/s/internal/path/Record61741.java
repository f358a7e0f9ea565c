package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeEffectBehaviorContainer record (MS-PPT 2.13.24, type 61741, 0xF12D): a container whose child records are read through RecordFactory.
 */
public class Record61741 extends ContainerBase {
    public Record61741() {
        super(61741);
    }

    /** The TimeEffectBehaviorAtom child (type 61750), or null. */
    public CallRecord getCallRecord() {
        MetafileRecord child = findChild(61750);
        return child instanceof CallRecord ? (CallRecord) child : null;
    }

    /** The TimeBehaviorContainer child (type 61738), or null. */
    public ResourceLoader getTimeNode() {
        MetafileRecord child = findChild(61738);
        return child instanceof ResourceLoader ? (ResourceLoader) child : null;
    }
}
