package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OutlineViewInfo record (MS-PPT 2.13.24, type 1031, 0x0407): a container whose child records are read through RecordFactory.
 */
public class ImageStamp extends ContainerBase {
    public ImageStamp() {
        super(1031);
    }
}
