package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontEmbedDataBlob record (MS-PPT 2.13.24, type 4024, 0x0FB8): the data of an embedded font, kept
 * as read or as set.
 */
public class ContentOperationVisitor extends PrimitiveBase {
    public ContentOperationVisitor() {
        super(4024);
    }

    public void setData(byte[] value) {
        setRawData(value);
    }
}
