package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleEmbedAtom record (MS-PPT 2.13.24, type 4045, 0x0FCD), an atom whose body is kept as read.
 */
public class LinkedResource extends PrimitiveBase {
    public LinkedResource() {
        super(4045);
    }
}
