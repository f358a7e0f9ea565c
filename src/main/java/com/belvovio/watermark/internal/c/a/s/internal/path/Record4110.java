package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalCdAudio record (MS-PPT 2.13.24, type 4110, 0x100E): a container whose child records are read through RecordFactory.
 */
public class Record4110 extends ContainerBase {
    public Record4110() {
        super(4110);
    }

    /** The ExternalMediaAtom child (type 4100). */
    public Record4100 getOptions() {
        return getOrAddChild(4100, Record4100.class, Record4100::new);
    }

    /** The ExternalCdAudioAtom child (type 4114). */
    public Record4114 getRange() {
        return getOrAddChild(4114, Record4114.class, Record4114::new);
    }
}
