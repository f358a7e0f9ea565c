package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeAnimateBehaviorContainer record (MS-PPT 2.13.24, type 61739, 0xF12B): a container whose child records are read through RecordFactory.
 */
public class Record61739 extends ContainerBase {
    public Record61739() {
        super(61739);
    }

    /** The TimeAnimateBehaviorAtom child (type 61748), or null. */
    public Record61748 getFlags() {
        MetafileRecord child = findChild(61748);
        return child instanceof Record61748 ? (Record61748) child : null;
    }

    /** The TimeAnimationValueList child (type 61759), or null. */
    public Record61759 getValueList() {
        MetafileRecord child = findChild(61759);
        return child instanceof Record61759 ? (Record61759) child : null;
    }

    /** The TimeBehaviorContainer child (type 61738), or null. */
    public ResourceLoader getBehaviorRecord() {
        MetafileRecord child = findChild(61738);
        return child instanceof ResourceLoader ? (ResourceLoader) child : null;
    }

    /** The by value, the TimeVariantString of instance 1, or null. */
    public TimeVariantRecord3 getTargetNameRecord() {
        return findString((short) 1);
    }

    /** The from value, the TimeVariantString of instance 2, or null. */
    public TimeVariantRecord3 getAnimNameRecord() {
        return findString((short) 2);
    }

    /** The to value, the TimeVariantString of instance 3, or null. */
    public TimeVariantRecord3 getUnitNameRecord() {
        return findString((short) 3);
    }

    private TimeVariantRecord3 findString(short instance) {
        MetafileRecord child = findRecord(61762, instance);
        return child instanceof TimeVariantRecord3 ? (TimeVariantRecord3) child : null;
    }
}
