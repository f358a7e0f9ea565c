package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Slide record (MS-PPT 2.13.24, type 1006, 0x03EE): a container whose child records are read through RecordFactory.
 */
public class FormatType36 extends SlideContainer {
    public FormatType36() {
        super(1006);
    }
}
