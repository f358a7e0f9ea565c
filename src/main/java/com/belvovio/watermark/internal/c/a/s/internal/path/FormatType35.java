package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideViewInfo record (MS-PPT 2.13.24, type 1018, 0x03FA): a container whose child records are read through RecordFactory.
 */
public class FormatType35 extends ContainerBase {
    public FormatType35() {
        super(1018);
    }
}
