package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontCollection10 record (MS-PPT 2.13.24, type 2006, 0x07D6): a container whose child records are read through RecordFactory.
 */
public class PdfPage extends ContainerBase {
    public PdfPage() {
        super(2006);
    }
}
