package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DiagramBuild record (MS-PPT 2.13.24, type 11014, 0x2B06): a container whose child records are read through RecordFactory.
 */
public class Record11014 extends ContainerBase {
    public Record11014() {
        super(11014);
    }
}
