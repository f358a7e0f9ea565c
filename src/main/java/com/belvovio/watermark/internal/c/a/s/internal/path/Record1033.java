package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalObjectList record (MS-PPT 2.13.24, type 1033, 0x0409): a container whose child records are read through RecordFactory.
 */
public class Record1033 extends ContainerBase {
    public Record1033() {
        super(1033);
    }

    /**
     * The ExternalObjectListAtom child (type 1034), or null.
     */
    public Record1034 getListAtom() {
        MetafileRecord child = findChild(1034);
        return child instanceof Record1034 ? (Record1034) child : null;
    }

    /**
     * The ExternalObjectListAtom child (= {@link #getListAtom()}), made when the list has none.
     */
    public Record1034 getSequence() {
        return getOrAddChild(1034, Record1034.class, Record1034::new);
    }
}
