package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalHyperlinkAtom record (MS-PPT 2.13.24, type 4051, 0x0FD3), an atom whose body is kept as read.
 */
public class Record4051 extends PrimitiveBase {
    public Record4051() {
        super(4051);
    }

    /** Sets the body: the hyperlink's id (MS-PPT ExHyperlinkAtom, 4 bytes). */
    public final void setHyperlinkId(long id) {
        setRawData(new byte[] {(byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24)});
    }
}
