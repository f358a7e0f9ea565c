package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalMidiAudio record (MS-PPT 2.13.24, type 4109, 0x100D): a container whose child records are read through RecordFactory.
 */
public class Brush extends ContainerBase {
    public Brush() {
        super(4109);
    }
}
