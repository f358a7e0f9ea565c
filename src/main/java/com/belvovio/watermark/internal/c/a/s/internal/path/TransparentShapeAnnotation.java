package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalWavAudioLink record (MS-PPT 2.13.24, type 4112, 0x1010): a container whose child records are read through RecordFactory.
 */
public class TransparentShapeAnnotation extends ContainerBase {
    public TransparentShapeAnnotation(int instance) {
        super(4112);
        getHeader().setInstance((short) instance);
    }

    public TransparentShapeAnnotation() {
        this(0);
    }

    /** The ExternalMediaAtom child (type 4100). */
    public Record4100 getOptions() {
        return getOrAddChild(4100, Record4100.class, Record4100::new);
    }

    /** The link path, the CString child (type 4026). */
    public TextObject getLinkPath() {
        return getOrAddChild(4026, TextObject.class, () -> new TextObject("", (short) 0));
    }
}
