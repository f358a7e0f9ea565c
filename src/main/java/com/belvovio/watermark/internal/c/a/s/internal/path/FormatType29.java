package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TimeConditionContainer record (MS-PPT 2.13.24, type 61733, 0xF125): a container whose child records are read through RecordFactory.
 */
public class FormatType29 extends ContainerBase {
    public FormatType29() {
        super(61733);
    }
}
