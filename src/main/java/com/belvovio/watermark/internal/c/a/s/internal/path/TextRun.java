package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideListWithText record (MS-PPT 2.13.24, type 4080, 0x0FF0): a container whose child records are read through RecordFactory.
 */
public class TextRun extends ContainerBase {
    public TextRun() {
        super(4080);
    }
}
