package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalWavAudioEmbedded record (MS-PPT 2.13.24, type 4111, 0x100F): a container whose child records are read through RecordFactory.
 */
public class Record4111 extends ContainerBase {
    public Record4111(int instance) {
        super(4111);
        getHeader().setInstance((short) instance);
    }

    public Record4111() {
        this(0);
    }

    /** The ExternalMediaAtom child (type 4100). */
    public Record4100 getOptions() {
        return getOrAddChild(4100, Record4100.class, Record4100::new);
    }

    /** The ExternalWavAudioEmbeddedAtom child (type 4115). */
    public Record4115 getEmbedId() {
        return getOrAddChild(4115, Record4115.class, Record4115::new);
    }
}
