package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontEmbedDataBlob record (MS-PPT 2.13.24, type 4024, 0x0FB8), an atom whose body is kept as read.
 */
public class ContentOperationVisitor extends PrimitiveBase {
    public ContentOperationVisitor() {
        super(4024);
    }
}
