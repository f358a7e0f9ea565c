package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalWavAudioLink record (MS-PPT 2.13.24, type 4112, 0x1010): a container whose child records are read through RecordFactory.
 */
public class TransparentShapeAnnotation extends ContainerBase {
    public TransparentShapeAnnotation(int instance) {
        super(4112);
        getHeader().setInstance((short) instance);
    }
}
