package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalMidiAudio record (MS-PPT 2.13.24, type 4109, 0x100D): a container whose child records are read through RecordFactory.
 */
public class Brush extends ContainerBase {
    public Brush() {
        super(4109);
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
