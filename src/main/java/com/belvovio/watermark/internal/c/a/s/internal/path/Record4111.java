package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalWavAudioEmbedded record (MS-PPT 2.13.24, type 4111, 0x100F): a container whose child records are read through RecordFactory.
 */
public class Record4111 extends ContainerBase {
    public Record4111(int instance) {
        super(4111);
        getHeader().setInstance((short) instance);
    }
}
