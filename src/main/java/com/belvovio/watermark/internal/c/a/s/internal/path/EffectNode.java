package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NamedShows record (MS-PPT 2.13.24, type 1040, 0x0410): a container whose child records are read through RecordFactory.
 */
public class EffectNode extends ContainerBase {
    public EffectNode() {
        super(1040);
    }
}
